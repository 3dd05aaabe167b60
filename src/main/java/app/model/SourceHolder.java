/*
 * Wraps a single Source in a final field that only the constructor sets.
 */
package app.model;

import app.source.Source;

public final class SourceHolder {
	public SourceHolder(Source value) {
		source = value;
	}
	
	public final Source source;
}
