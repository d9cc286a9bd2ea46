package org.renrovan.spectcol_fx.controller.processes;

/**
 * Separators, entry types and field names used to write sources as BibTeX, e.g.
 * <pre>
 * &#64;Article{ID,
 * author = {...},
 * title = {...}
 * }
 * </pre>
 */
public final class BibTexConstants {

	private BibTexConstants() {
	}

	/**
	 * Separators of a BibTeX entry.
	 */
	public enum SEPARATOR {
		AT("@"), CURLY_OPEN("{"), CURLY_CLOSE("}"), COMMA(","), EQUALS(" = "), LINE_SEPERATOR("\n");

		private final String name;

		private SEPARATOR(String name) {
			this.name = name;
		}

		public String getName() {
			return this.name;
		}
	}

	/**
	 * Entry types.
	 */
	public enum TYPE {
		BOOK("Book"), MISC("Misc"), ARTICLE("Article"), UNPUBLISHED("Unpublished"), PROCEEDINGS(
				"Proceedings"), TECHREPORT("TechReport"), PHDTHESIS("PhdThesis");

		private final String name;

		private TYPE(String name) {
			this.name = name;
		}

		public String getName() {
			return this.name;
		}
	}

	/**
	 * Field names.
	 */
	public enum FIELD {
		AUTHOR("author"), TITLE("title"), PUBLISHER("publisher"), YEAR("year"), DOI("doi"), VOLUME(
				"volume"), ADDRESS("address"), EDITION("edition"), NOTE("note"), HOWPUBLISHED(
				"howpublished"), URL("url"), MONTH("month"), JOURNAL("journal"), PAGES("pages"), EDITOR(
				"editor"), SCHOOL("school");

		private final String name;

		private FIELD(String name) {
			this.name = name;
		}

		public String getName() {
			return this.name;
		}
	}
}
