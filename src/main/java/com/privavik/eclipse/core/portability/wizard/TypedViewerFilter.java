package com.privavik.eclipse.core.portability.wizard;

import org.eclipse.jface.util.Assert;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class TypedViewerFilter extends ViewerFilter {
	
	private Class[] fAcceptedTypes;
	private Object[] fRejectedElements;

	/**
	 * Creates a TypedViewerFilter.
	 * 
	 * Returns only elements of the given type. 
	 * Filtered types might be application interfaces such as ITableContentProvider etc.
	 * In order to filter ITableContentProvider use ITableContentProvider.class , do not use ITableContentProvider.getClass().
	 * 
	 * @param acceptedTypes accepted types, must not be null
	 */	
	public TypedViewerFilter(Class[] acceptedTypes) {
		this(acceptedTypes, null);				
	}

	/**
	 * Creates a TypedViewerFilter.
	 * 
	 * Returns only elements of the given type but does not return the specified rejected elements.
	 * Filtered types might be application interfaces such as ITableContentProvider etc.
	 * In order to filter ITableContentProvider use ITableContentProvider.class , do not use ITableContentProvider.getClass().
	 * 
	 * @param acceptedTypes accepted types, must not be null
	 * @param rejectedElements rejected elements. May be null.
	 */	
	public TypedViewerFilter(Class[] acceptedTypes, Object[] rejectedElements) {
		Assert.isNotNull(acceptedTypes);		
		this.fAcceptedTypes= acceptedTypes;
		this.fRejectedElements= rejectedElements;
	}
	
	/*
	 * @see ViewerFilter#select
	 */
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		// A rejected element is filtered out even when its type is accepted, because rejection is
		// checked before the type test. Matching uses equals, so element must not be null.
		if (fRejectedElements != null) {
			for (int i= 0; i < fRejectedElements.length; i++) {
				if (element.equals(fRejectedElements[i])) {
					return false;
				}
			}
		}
		
		for (int i= 0; i < fAcceptedTypes.length; i++) {
			// isInstance also matches subclasses and implementors, which is why an interface's
			// .class literal works as an accepted type.
			if (fAcceptedTypes[i].isInstance(element)) {
				return true;
			}
		}		
		
		// An empty accepted-types array therefore hides every element.
		return false;
	}
	
}
