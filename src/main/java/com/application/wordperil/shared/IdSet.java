/*
 * Wraps a set of integer puzzle ids, so duplicates collapse; remove and addAll perform set
 * difference and union against another IdSet.
 */
package com.application.wordperil.shared;

import java.util.HashSet;

public class IdSet {
	private HashSet<Integer> ids = new HashSet<Integer>();
	
	public int size()
	{
		return ids.size();
	}
	
	public void add(int itemId)
	{
		ids.add(itemId);
	}
	
	public void remove(IdSet idSet)
	{
		HashSet<Integer> toBeRemoved = idSet.getIds();
		ids.removeAll(toBeRemoved);
	}

	/**
	 * Returns the live set.
	 */
	protected HashSet<Integer> getIds()
	{
		return ids;
	}
	
	public void addAll(IdSet idSet)
	{
		HashSet<Integer> itemsToBeAdded = idSet.getIds();
		ids.addAll(itemsToBeAdded);
	}

	
}
