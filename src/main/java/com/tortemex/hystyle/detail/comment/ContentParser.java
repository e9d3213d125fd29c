/*
 * Splits a topic body string into display rows: plain text pieces, plus picture, video, vote and
 * goods rows created wherever a marker string appears. The caller owns and passes in the row list
 * and the index maps. parse appends rows and records in each map the row position and the number
 * of that media item. Each marker takes the next unused item of its kind from DetailData, counted
 * by the size of its map; for pictures this count is offset by the pictures already present at
 * construction. parse repeatedly asks nextToken for the earliest marker or text run and consumes
 * it from remaining.
 */
package com.tortemex.hystyle.detail.comment;

import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.GlobalConfig;
import com.tortemex.hystyle.detail.model.GoodsItem;
import com.tortemex.hystyle.detail.model.TopicDetail;
import com.tortemex.hystyle.detail.model.TopicType;
import com.tortemex.hystyle.detail.model.VoteItem;
import com.tortemex.hystyle.detail.model.content.DetailData;
import com.tortemex.hystyle.detail.model.content.Videos;
import com.tortemex.hystyle.home.model.Pictures;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentParser {
    /**
     * The caller's list; every new row is appended at its end.
     */
    private List<TopicDetail> items;
    /**
     * Row position to running picture number, counted across earlier and new pictures.
     */
    public HashMap<Integer, Integer> pictureIndexMap;
    private HashMap<Integer, Integer> videoIndexMap, voteIndexMap, goodsIndexMap;
    private ArrayList<Pictures> pictureList;
    private ArrayList<String> pictureUrls;
    private DetailData detailData;
    /**
     * The unparsed rest of the input; it shrinks by one token each loop.
     */
    public String remaining = null;
    private VideoListener videoListener = null;
    /**
     * Size of pictureList at construction; addPicture subtracts it to index DetailData's own
     * picture list.
     */
    private int pictureCount = 0;

    public ContentParser(List<TopicDetail> items,
                         HashMap<Integer, Integer> pictureIndexMap, ArrayList<Pictures> pictureList,
                         ArrayList<String> pictureUrls, HashMap<Integer, Integer> videoIndexMap,
                         HashMap<Integer, Integer> voteIndexMap, HashMap<Integer, Integer> goodsIndexMap) {
        this.items = items;
        this.pictureIndexMap = pictureIndexMap;
        this.pictureList = pictureList;
        this.pictureUrls = pictureUrls;
        this.videoIndexMap = videoIndexMap;
        this.voteIndexMap = voteIndexMap;
        this.goodsIndexMap = goodsIndexMap;
        this.pictureCount = pictureList.size();
    }

    /**
     * Each pass consumes exactly token.length characters. A marker token's length is only its
     * start string, so whatever follows it is parsed as text. Example: "ab[)#](cd" gives a text
     * row "ab", a picture, then a text row "cd".
     */
    public void parse(VideoListener listener, DetailData detailData, String data) {
        this.videoListener = listener;
        this.detailData = detailData;
        remaining = new String(data);

        while (remaining.length() > 0) {
            ParseToken token = nextToken(remaining);
            switch (token.type) {
                case ParseToken.TEXT:
                    String text = tokenText(token);
                    addText(text);
                    break;
                case ParseToken.PIC:
                    addPicture();
                    break;
                case ParseToken.VIDEO:
                    addVideo();
                    break;
                case ParseToken.VOTE:
                    addVote();
                    break;
                case ParseToken.GOODS:
                    addGoods();
                    break;
            }
            consumeToken(token);
        }
    }

    /**
     * For a text token, length is the distance to the next marker or to the end.
     */
    private String tokenText(ParseToken token) {
        return remaining.substring(0, token.length);
    }

    private void consumeToken(ParseToken token) {
        remaining = remaining.substring(token.length, remaining.length());
    }

    /**
     * Finds the first index of each of the four markers and picks the earliest. If that index is
     * not 0, a text token up to it is returned instead. Example: "ab[)v](" yields TEXT of length
     * 2; the next call yields VIDEO.
     */
    public ParseToken nextToken(String html) {
        ParseToken picToken = new ParseToken(ParseToken.PIC, ParseToken.PIC_START.length(), findIndex(
                html, ParseToken.PIC_START));
        ParseToken vidToken = new ParseToken(ParseToken.VIDEO, ParseToken.VIDEO_ID_START.length(), findIndex(
                html, ParseToken.VIDEO_ID_START));
        ParseToken voteToken = new ParseToken(ParseToken.VOTE, ParseToken.VOTE_ID_START.length(), findIndex(
                html, ParseToken.VOTE_ID_START));
        ParseToken goodsToken = new ParseToken(ParseToken.GOODS, ParseToken.GOODS_ID_START.length(), findIndex(
                html, ParseToken.GOODS_ID_START));
        ParseToken nearestToken = nearestToken(picToken, vidToken, voteToken, goodsToken);
        ParseToken activeToken = null;

        if (nearestToken != null) {
            activeToken = nearestToken;
        } else {
            // No marker found: the whole remaining string is a single text token.
            activeToken = new ParseToken(ParseToken.TEXT, remaining.length(), 0);
        }

        // 标记前还有文字时，先把这段文字作为一个文本片段
        if (activeToken.index != 0) {
            activeToken = new ParseToken(ParseToken.TEXT, activeToken.index, 0);
        }

        return activeToken;
    }

    /**
     * Ignores tokens with index -1 and returns the one with the smallest index, or null when every
     * index is -1.
     */
    private ParseToken nearestToken(ParseToken... tokens) {
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < tokens.length; i++) {
            System.out.println("index ==" + tokens[i].index);
            if (tokens[i].index != -1) {
                min = Math.min(min, tokens[i].index);
            }
        }
        ParseToken retToken = null;
        for (int i = 0; i < tokens.length; i++) {
            if (min == tokens[i].index) {
                retToken = tokens[i];
                break;
            }
        }
        return retToken;
    }

    private int findIndex(String data, String index) {
        return data.indexOf(index);
    }

    private void addText(String text) {
        TopicDetail topicDetail = new TopicDetail();
        topicDetail.setUiType(TopicType.TYPE_CONTENT);
        topicDetail.setContent(text);
        items.add(topicDetail);
    }

    /**
     * count is the running picture number, so this takes tempList[count - pictureCount]. Example:
     * with pictureCount 3 and 3 map entries, the first marker uses tempList[0] and is recorded as
     * picture 3. Markers beyond the available pictures add no row.
     */
    private void addPicture() {
        int position = items.size();

        ArrayList<Pictures> tempList = detailData.getPictures();
        int tempCount = (tempList != null ? tempList.size() : 0);
        if (tempCount > 0) {
            int count = pictureIndexMap.size();
            if (count < tempCount + pictureCount) {
                Pictures pictureItem = tempList.get(count - pictureCount);
                TopicDetail topicDetail = new TopicDetail();
                topicDetail.setUiType(TopicType.TYPE_PIC);
                topicDetail.setPic(pictureItem.getUrl());
                topicDetail.setPicture(pictureItem);
                items.add(position, topicDetail);

                // The same picture is appended to pictureUrls with a size-adjusted address and to
                // pictureList.
                pictureIndexMap.put(position, count);
                pictureUrls.add(buildPictureUrl(pictureItem));
                pictureList.add(pictureItem);
            }
        }
    }

    /**
     * Only one video is used: once videoIndexMap has an entry, later video markers add nothing.
     * The row always takes the first element of the video list, and the listener receives its rid
     * and row position.
     */
    private void addVideo() {

        int position = items.size();

        TopicDetail topicDetail = new TopicDetail();
        topicDetail.setUiType(TopicType.TYPE_VIDEO);
        int count = videoIndexMap.size();
        if (count == 0) {
            ArrayList<Videos> tempList = detailData.getVideoList();
            if (tempList != null && tempList.size() > 0) {
                Videos vidItem = tempList.get(count);
                if (vidItem != null) {
                    topicDetail.setVideos(vidItem);
                    videoIndexMap.put(position, count);
                    items.add(topicDetail);

                    if (videoListener != null) {
                        videoListener.onVideoParsed(vidItem.getRid(), position);
                    }
                }
            }
        }

    }

    /**
     * The n-th vote marker, where n is the map size, takes voteList[n]. Markers beyond the list
     * add no row, and a null entry leaves the map unchanged, so the next marker tries the same
     * index.
     */
    private void addVote() {
        int position = items.size();

        TopicDetail topicDetail = new TopicDetail();
        topicDetail.setUiType(TopicType.TYPE_VOTE);
        int count = voteIndexMap.size();
        ArrayList<VoteItem> tempList = detailData.getVoteList();
        if (tempList != null && tempList.size() > 0 && tempList.size() >= count + 1) {
            VoteItem vidItem = tempList.get(count);
            if (vidItem != null) {
                topicDetail.setVote(vidItem);
                voteIndexMap.put(position, count);
                items.add(topicDetail);
            }
        }
    }


    /**
     * Same rule as addVote, applied to the goods list.
     */
    private void addGoods() {
        int position = items.size();

        TopicDetail topicDetail = new TopicDetail();
        topicDetail.setUiType(TopicType.TYPE_GOODS);
        int count = goodsIndexMap.size();
        ArrayList<GoodsItem> tempList = detailData.getGoodsList();
        if (tempList != null && tempList.size() > 0 && tempList.size() >= count + 1) {
            GoodsItem vidItem = tempList.get(count);
            if (vidItem != null) {
                topicDetail.setGoods(vidItem);
                goodsIndexMap.put(position, count);
                items.add(topicDetail);
            }
        }
    }


    /**
     * Replaces the URL path segment after the fixed host prefix with "w{W}_h{H}_q75_webp", sized
     * from the image and the screen. Example on a 1080×1920 screen: a 1000×500 image gives h=540
     * and w2=3840, so w1080_h540; a 500×2000 image gives h=4320 and w2=480, so w480_h1920; a
     * 1080×1920 image falls to the last branch, giving w1080_h1920. Without w and h, or when the
     * pattern does not match, the URL is returned unchanged.
     */
    public static String buildPictureUrl(Pictures item) {

        int widthPixels = DisplayUtils.getScreenWidth(GlobalConfig.getContext());
        int heightPixels = DisplayUtils.getScreenHeight(GlobalConfig.getContext());


        Pattern p = Pattern.compile("(?<=http://d.ifengimg.com/)[^/]+");
        String url = item.getUrl();
        Matcher m = p.matcher(url);

        if (!StringUtils.isEmpty(item.getW()) && !StringUtils.isEmpty(item.getH())) {
            // Non-numeric sizes throw NumberFormatException, and a zero width or height makes the
            // integer division throw ArithmeticException.
            int height = Integer.valueOf(item.getH());
            int weight = Integer.valueOf(item.getW());

            int w = widthPixels;
            int h = w * height / weight;

            int w2 = heightPixels * weight / height;
            int h2 = heightPixels;

            String start = "";
            String end = "";

            if (w2 >= widthPixels && h < heightPixels) {
                start = w + "";
                end = h + "";
                if (m.find()) {
                    String result = m.group();
                    Logger.info("", result);
                    String resultUrl = String.format("w%s_h%s_q75_webp", start, end);
                    url = url.replaceAll(result, resultUrl);
                }
            } else if (w2 < widthPixels && h >= heightPixels) {
                start = w2 + "";
                end = h2 + "";

                if (m.find()) {
                    String result = m.group();
                    Logger.info("", result);
                    String resultUrl = String.format("w%s_h%s_q75_webp", start, end);
                    url = url.replaceAll(result, resultUrl);
                }

            } else {
                start = w + "";
                end = h2 + "";
                if (m.find()) {
                    String result = m.group();
                    Logger.info("", result);
                    String resultUrl = String.format("w%s_h%s_q75_webp", start, end);
                    url = url.replaceAll(result, resultUrl);
                }
            }
        }

        return url;
    }

    /**
     * type is one of the constants below; index is where the marker starts in the scanned string,
     * -1 when absent; length is how many characters parse consumes.
     */
    public static class ParseToken {
        public final static int TEXT = 20;
        public final static int PIC = 17;
        public final static int VIDEO = 18;
        public final static int VOTE = 19;
        public final static int GOODS = 21;
        public final static String PIC_START = "[)#](";
        public final static String VIDEO_ID_START = "[)v](";
        public final static String VOTE_ID_START = "[)s](";
        public final static String GOODS_ID_START = "[)g](";


        public int type;
        public int index;
        public int length;

        /**
         * The arguments come in the order type, length, index, not in the order the fields are
         * declared.
         */
        public ParseToken(int t, int len, int i) {
            type = t;
            index = i;
            length = len;
        }
    }

    /**
     * Receives the video's rid and the row position of its video row.
     */
    public interface VideoListener {
        public void onVideoParsed(String vid, int position);
    }
}
