/*
 * Sets the bitmap memory cache budget to a quarter of the VM's maximum heap.
 */
package com.tortemex.ultrafresco.memory;

public class MemoryConfig {
	private static final int maxMemory = 
			(int)Runtime.getRuntime().maxMemory();
	
	public static final int cacheSize = maxMemory / 4;

}
