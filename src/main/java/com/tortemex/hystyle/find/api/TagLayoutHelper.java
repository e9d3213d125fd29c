/*
 * Packs tags into rows: layout runs a branch-and-bound search over include and exclude choices,
 * keeps the set with the largest total length that stays below maxWidth, then lays out the
 * leftovers the same way. Rows come back flattened into one list in row order. search works only
 * on static fields that layout resets, so it must run after layout has set them up.
 */
package com.tortemex.hystyle.find.api;

import com.tortemex.hystyle.home.model.Tags;

import java.util.ArrayList;

public class TagLayoutHelper {
    private static int tagCount; // item标签的数量
    private static int maxWidth; // 一行可以显示的标签的最大宽度
    private static int currentWidth; // 当前试探中已选标签的总宽度
    private static int bestWidth; // 当前一行可以显示的标签的最优宽度
    private static int remainingWidth; // 剩余的标签的宽度总和
    private static ArrayList<Tags> tags; // item标签的集合
    private static ArrayList<Tags> leftTags; // 第一次布局后剩下的需要再布局的标签集合
    private static ArrayList<Integer> choices; // 标签选择状态集合 用于存放每次试探中的各标签的选择情况
    private static ArrayList<Integer> bestChoices; // 最优布局（最接近最大宽度）下的标签选择状态集合
    private static ArrayList<Tags> selectedTags; // 已经选择的标签
    private static ArrayList<Tags> unselectedTags; // 可以选择的但还没有选择的标签
    private static ArrayList<Tags> resultTags;
    // 每行布局选出的标签依次追加到此集合中
    private static boolean lastSelected = true; // 表示最后一个标签是否被选择

    /**
     * 递归搜索 开始试探时传入的i参数为0，表示从第一个标签开始
     *
     * @param i 下标指向当前在试探的标签
     */
    public static void search(int i) {
        // 已经安排完标签并且布局的总宽度比之前已安排的布局的宽度更大，则将当前已安排好的布局绑定为最优布局
        if (i > tagCount - 1) {
            // A full assignment replaces the best one only when strictly wider, so among equal
            // widths the first found wins.
            if (currentWidth > bestWidth) {
                // Inserting at 0..tagCount-1 puts the new choices ahead of older entries, so the
                // first tagCount entries hold the latest best.
                for (int j = 0; j < tagCount; j++)
                    bestChoices.add(j, choices.get(j)); // 在 j 位置插入choices中对应位置的元素
                bestWidth = currentWidth;
            }
        } else {
            remainingWidth = remainingWidth - tags.get(i).getTagLength(); // 剩余的标签总宽度中减去这个标签的宽度
            int tagLength = tags.get(i).getTagLength();
            // The test is strictly less-than, so a tag that would make the row exactly maxWidth is
            // not taken: 60 then 40 with maxWidth 100 keeps only 60.
            boolean boolExist = currentWidth + tagLength < maxWidth; // 标签是否能放入当前一行
            if (boolExist) { // 表示当前标签已经成为显示标签
                // Inserting at i leaves indexes below i unchanged, so at a leaf the first entries
                // are the decisions on the current path.
                choices.add(i, 1);
                currentWidth = currentWidth + tags.get(i).getTagLength(); // 当前的总宽度加上这个标签的宽度
                search(i + 1); // 继续试探下一个标签（递归）
                currentWidth = currentWidth - tags.get(i).getTagLength(); // 当前的总宽度回溯减去这个标签的宽度
            }
            // Bound: the exclusion branch is explored only if the chosen width plus every tag
            // after i could still beat the best.
            if (currentWidth + remainingWidth > bestWidth) {// 把当前标签作为未被选择标签
                // 如果除当前标签外的所有标签拼接起来的最大宽度比之前的最优宽度大，则继续试探
                choices.add(i, 0);
                search(i + 1);
            }
            remainingWidth = remainingWidth + tags.get(i).getTagLength();
        }
    }

    /**
     * 启动运算 求每行的最佳布局
     */
    public static ArrayList<Tags> layout(ArrayList<Tags> tags, int maxWidth) {
        tagCount = tags.size(); // 将全局变量 初始化为参数列表传入的值
        TagLayoutHelper.tags = tags;
        choices = new ArrayList<Integer>();
        bestChoices = bestChoices == null ? new ArrayList<Integer>() : bestChoices;
        selectedTags = selectedTags == null ? new ArrayList<Tags>() : selectedTags;
        unselectedTags = unselectedTags == null ? new ArrayList<Tags>() : unselectedTags;
        TagLayoutHelper.maxWidth = maxWidth;
        lastSelected = true; // 默认为已选择
        remainingWidth = 0;
        currentWidth = 0; // 重置标签总宽度
        bestWidth = 0; // 重置最大布局宽度
        bestChoices.clear(); // 重置最佳布局下的标签选择状态集合
        selectedTags.clear(); // 重置已经选择的标签
        unselectedTags.clear(); // 重置没有被选择的标签
        leftTags = leftTags == null ? new ArrayList<Tags>() : leftTags;
        resultTags = tags == leftTags ? resultTags : new ArrayList<Tags>();
        for (int i = 0; i < tagCount; i++)
            remainingWidth += tags.get(i).getTagLength(); // 将每个标签加到剩余标签总宽度中去
        // With lengths 40, 30, 50 and maxWidth 100, the search first finds 40+30=70, then
        // 40+50=90, which becomes best, so the row is 40 and 50 and 30 goes to the next row.
        search(0); // 启动搜索布局的运算 下标为标签的下标
        if (bestChoices.size() > 0) {
            for (int i = 0; i < tagCount; i++) {
                if (bestChoices.get(i) == 1)
                    selectedTags.add(tags.get(i)); // 被选择的集合
                else
                    unselectedTags.add(tags.get(i)); // 没有被选择的集合
            }
        }
        if (selectedTags.size() > 0) {
            for (int i = 0; i < selectedTags.size(); i++)
                lastSelected = true;
            resultTags.addAll(selectedTags);
        }
        // In a recursive call leftTags is the very list being laid out, so it is cleared only
        // after its tags were split into selectedTags and unselectedTags.
        leftTags.clear();
        if (unselectedTags.size() > 0) {
            for (int i = 0; i < unselectedTags.size(); i++)
                lastSelected = false;
            leftTags.addAll(unselectedTags);
        }
        // If no tag fits, bestChoices stays empty, both lists stay empty and the recursion ends,
        // so those tags do not appear in the result.
        if (leftTags.size() > 0 && !lastSelected)
            layout(leftTags, TagLayoutHelper.maxWidth);
        // resultTags is created anew by each outside call and only appended to by the recursive
        // calls, so each later row follows the rows before it.
        return resultTags;
    }
}
