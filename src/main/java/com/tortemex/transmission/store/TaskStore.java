/*
 * Persists pending upload blocks in one SharedPreferences file, one JSON string per block keyed by
 * block id, and hands them out smallest id first. UploadTask.queryProgress adds blocks through
 * saveAll, and BlockUploader removes them one at a time through takeNext. Only @Expose fields pass
 * through Gson, so each block carries its task's upload fields but not the task's HTTP client.
 */
package com.tortemex.transmission.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.tortemex.transmission.upload.TaskBlock;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class TaskStore {

	public static TaskStore instance = null;

	private TaskStore(Context context) {
		prefs = context.getSharedPreferences(
				"com.tortemex.transmission.sdk.tasks", 0);
	}

	/**
	 * The context is used only by the first call; later calls return the same instance whatever
	 * context they pass.
	 */
	public static TaskStore getInstance(Context context) {
		if (instance == null) {
			synchronized (TaskStore.class) {
				if (instance == null) {
					instance = new TaskStore(context);
				}
			}
		}

		return instance;
	}

	/**
	 * Field initializers run before the constructor body, so this null does not overwrite the
	 * value the constructor assigns.
	 */
	private SharedPreferences prefs = null;

	/**
	 * A block whose id is already stored replaces the earlier entry. Any failure while encoding or
	 * writing is printed and dropped.
	 */
	public synchronized void save(TaskBlock block) {
		SharedPreferences.Editor edit = prefs.edit();
		try {
			Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
					.create();

			String json = gson.toJson(block);
			edit.putString(block.getId(), json);
			edit.commit();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * contains uses TaskBlock.equals, which compares task ids only. Once any block of a task is
	 * stored, none of that task's new blocks are saved; with an empty store, every block is saved.
	 */
	public synchronized void saveAll(List<TaskBlock> blocks) {
		List<TaskBlock> existBlocks = loadAll();

		for (TaskBlock block : blocks) {
			if (existBlocks != null && existBlocks.size() > 0) {
				if (!existBlocks.contains(block)) {
					save(block);
				}
			} else {
				save(block);
			}
		}
	}

	/**
	 * Orders blocks by id read as a long number; an id that is not numeric makes parseLong throw
	 * NumberFormatException.
	 */
	class TaskIdComparator implements Comparator {
		@Override
		public int compare(Object object1, Object object2) {
			return compareIds((TaskBlock) object1, (TaskBlock) object2);
		}

		public int compareIds(TaskBlock taskA, TaskBlock taskB) {
			int value = 0;
			Long idA = Long.parseLong(taskA.getId());
			Long idB = Long.parseLong(taskB.getId());
			if (idA > idB) {
				value = 1;
			} else if (idA < idB) {
				value = -1;
			} else {
				value = 0;
			}

			return value;
		}
	}

	/**
	 * The TreeSet keeps one block per id value, so entries whose ids compare equal collapse into
	 * one. Each stored value is cast to String, which holds as long as only save writes this file.
	 */
	private TreeSet<TaskBlock> loadSorted() {
		Gson gson = new GsonBuilder()
				.excludeFieldsWithoutExposeAnnotation().create();
		TreeSet<TaskBlock> taskSortedSet = new TreeSet<TaskBlock>(
				new TaskIdComparator());
		Map nameMap = prefs.getAll();
		for (Object object : nameMap.keySet()) {
			String key = (String) object;
			String json = (String) nameMap.get(key);
			TaskBlock taskBlock = gson.fromJson(json, TaskBlock.class);
			taskSortedSet.add(taskBlock);

		}
		return taskSortedSet;
	}

	private List<TaskBlock> loadAll() {
		List<TaskBlock> result = new ArrayList<TaskBlock>();
		Gson gson = new GsonBuilder()
				.excludeFieldsWithoutExposeAnnotation().create();
		Map nameMap = prefs.getAll();
		for (Object object : nameMap.keySet()) {
			String key = (String) object;
			String json = (String) nameMap.get(key);
			TaskBlock taskBlock = gson.fromJson(json, TaskBlock.class);
			result.add(taskBlock);
		}
		return result;
	}

	/**
	 * The chosen block leaves the store before it is uploaded and is not put back, whatever the
	 * upload's outcome. The method returns null when the store is empty.
	 */
	public synchronized TaskBlock takeNext() {
		TaskBlock result = null;
		TreeSet<TaskBlock> blocks = loadSorted();
		if (blocks.size() > 0) {
			result = blocks.first();
			remove(result);
		}

		return result;
	}

	private synchronized void remove(TaskBlock block) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.remove(block.getId());
		edit.commit();
	}
}
