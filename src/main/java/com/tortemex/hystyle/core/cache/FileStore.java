/*
 * Persists objects as Java-serialized files, one file per key, in a directory that
 * resolveDirectory picks once from the location code. put, get and deleteFile build the path as
 * directory, separator, key. writeObject and readObject print I/O errors and swallow them, so a
 * failed read returns null and a failed write goes unreported. replace deletes the old file before
 * writing, and clear removes the whole directory tree.
 */
package com.tortemex.hystyle.core.cache;

import android.text.TextUtils;

import com.tortemex.hystyle.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileStore<T> implements Store<T> {
	/**
	 * resolveDirectory maps 17 to the app files directory, 18 to the files cache directory and 19
	 * to the external files directory; any other value leaves dir null. The fixed value 18 selects
	 * the cache directory.
	 */
	private int location = 18;
	private File dir;

	public FileStore() {
		resolveDirectory();
	}

	public void resolveDirectory() {
		switch (location) {
		case 17:
			dir = StorageUtils.getAppFilesDir();
			break;
		case 18:
			dir = StorageUtils.getFilesCacheDir();
			break;
		case 19:
			dir = StorageUtils.getAppExternalFilesDir();
			break;
		default:
			break;
		}
	}

	@Override
	public void put(String key, T obj) {
		// A null or empty key is skipped, so a write never targets the directory itself.
		if (!TextUtils.isEmpty(key)) {
			writeObject(obj, dir.getAbsolutePath() + File.separator + key);
		}
	}

	public void deleteFile(String key) {
		if (!TextUtils.isEmpty(key)) {
			// Uses the same path rule as put, so it removes the file that put created for the key.
			File file = new File(dir.getAbsolutePath() + File.separator + key);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	@Override
	public void replace(String key, T obj) {
		deleteFile(key);
		put(key, obj);
	}

	@Override
	@SuppressWarnings("unchecked")
	public T get(String key) {
		// There is no empty-key check here. An empty key points at the directory, which readObject
		// cannot open, so the result is null. The cast is unchecked, so a file holding another
		// type only fails where the caller uses the value.
		return (T) readObject(dir.getAbsolutePath() + File.separator + key);
	}

	@Override
	public void clear() {
		// Deletes dir itself as well; a later put recreates it, because writeObject creates
		// missing parent directories.
		deleteRecursively(dir);
	}

    public static void writeObject(Object obj, String path) {
        ObjectOutputStream output = null;
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            // Creates missing parent directories first, so the FileOutputStream can open a file
            // inside a directory that does not exist yet.
            if (!parent.exists()) {
                parent.mkdirs();
            }
            if (!file.isFile()) {
                file.createNewFile();
            }
            output = new ObjectOutputStream(new FileOutputStream(file));
            output.writeObject(obj);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null when the file is missing, unreadable or holds a class that cannot be loaded.
     * The stream is closed whenever it was opened.
     */
    public static Object readObject(String path) {
        Object object = null;
        ObjectInputStream input = null;
        try {
            input = new ObjectInputStream(new FileInputStream(path));
            object = input.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return object;
    }

    public static void deleteRecursively(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                // Children are removed first, because File.delete does not remove a directory that
                // still has entries.
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
            }
            // For a directory, this removes it after its contents are gone.
            file.delete();
        }
    }
}
