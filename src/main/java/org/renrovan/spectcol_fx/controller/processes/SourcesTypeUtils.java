package org.renrovan.spectcol_fx.controller.processes;

import java.util.List;

import org.renrovan.xsams.schema.AuthorType;
import org.renrovan.xsams.schema.AuthorsType;
import org.renrovan.xsams.schema.EditorsType;
import org.renrovan.xsams.schema.SourceType;

/**
 * A Singleton utility to facilitate the (String) representation and BibTeX
 * conversion of SourcesType object.
 * 
 */
public class SourcesTypeUtils {

	/**
	 * Private constructor to avoid instantiation from other classes.
	 */
	private SourcesTypeUtils() {
	}

	/**
	 * An inner holder class. Singleton instance is not created until
	 * getInstance is first called.
	 */
	private static class SourcesTypeUtilsHolder {
		/**
		 * The only instance of the class.
		 */
		private final static SourcesTypeUtils instance = new SourcesTypeUtils();
	}

	
	/**
	 * Returns the only instance available for the class.
	 * @return the only instance available for this class.
	 */
	public static SourcesTypeUtils getInstance() {
		// The holder class is initialised on first access. JVM class initialisation makes this
		// lazy creation thread-safe without locking.
		return SourcesTypeUtilsHolder.instance;
	}
	/**
	 * Returns a string representation of a single source type.
	 * 
	 * @param source
	 *            , single source type object
	 * @return string representation of the source type
	 */
	public String toString(SourceType source) {
		// Stays empty for a null source, so the result is never null.
		StringBuilder sourceString = new StringBuilder();
		if (source != null) {
			// Append author
			if (source.getAuthors() != null) {
				sourceString.append(getAuthors(source.getAuthors()));
			}
			// Append title
			if (source.getTitle() != null && !source.getTitle().trim().isEmpty()) {
				// Title has spaces on both sides, so a following source name gets two spaces.
				// Example: authors "A and B", title "T", name "J", volume "5", pages 1 to 10, year
				// 2000 give "A and B T  J vol5 : P1--10, 2000".
				sourceString.append(" ").append(source.getTitle()).append(" ");
			}
			// Append source name
			if (source.getSourceName() != null && !source.getSourceName().trim()
					.isEmpty()) {
				sourceString.append(" ").append(source.getSourceName());
			}
			// Append volume
			if (source.getVolume() != null && !source.getVolume().trim().isEmpty()) {
				sourceString.append(" vol").append(source.getVolume());
			}
			// Append page
			if (source.getPageBegin() != null && !source.getPageBegin().trim()
					.isEmpty()) {
				// The end page is only printed when a begin page exists. An end page on its own is
				// dropped.
				sourceString.append(" : P").append(source.getPageBegin());
				if (source.getPageEnd() != null && !source.getPageEnd().trim()
						.isEmpty()) {
					sourceString.append("--").append(source.getPageEnd());
				}
			}
			// Append year
			if (source.getYear() != null) {
				sourceString.append(", ").append(source.getYear().toString());
			}
			// Append comment
			if (source.getComments() != null && !source.getComments().trim().isEmpty()) {
				sourceString.append(". ").append(source.getComments());
			}
		}
		return sourceString.toString();
	}

	/**
	 * Returns a single line string representation of authors.
	 * 
	 * @param authors
	 * @return author list as a single string
	 */
	public String getAuthors(AuthorsType authors) {
		String authorsString = "";
		if (authors != null) {
			// Delegates to the List overload. The static type of the argument selects the
			// overload.
			authorsString = getAuthors(authors.getAuthors());
		}
		return authorsString;
	}

	/**
	 * Returns a single line string representation of authors.
	 * 
	 * @param authors
	 * @return author list as a single string
	 */
	private String getAuthors(List<AuthorType> authors) {
		StringBuilder authorsString = new StringBuilder();
		if (authors != null && !authors.isEmpty()) {
			// The first author has no separator and every later one is prefixed by " and ", which
			// BibTeX's author field uses. For an empty or null list the result is "".
			authorsString = new StringBuilder(getAuthors(authors.get(0)));
			int numAuthors = authors.size();
			for (int i = 1; i < numAuthors; i++) {
				// A null entry in the list still adds " and " followed by an empty name.
				authorsString.append(" and ").append(getAuthors(authors.get(i)));
			}
		}
		return authorsString.toString();
	}

	/**
	 * Returns a single line string representation of a single author.
	 * 
	 * @param author
	 * @return
	 */
	private String getAuthors(AuthorType author) {
		String authorString = "";
		if (author != null && author.getName() != null) {
			authorString = author.getName();
			if (author.getAddress() != null) {
				// The address is put in parentheses with a trailing space, e.g. "Smith (Paris) ".
				authorString += " (" + author.getAddress() + ") ";
			}
		}
		return authorString;
	}

	/**
	 * Returns a single line string representation of editors.
	 * 
	 * @param editors
	 * @return
	 */
	public String getEditors(EditorsType editors) {
		String editorsString = "";
		if (editors != null && editors.getNames() != null) {
			editorsString = String.join(" and ", editors.getNames());
		}
		return editorsString;
	}

	/**
	 * To convert from a SourceType to BibTex.
	 * 
	 * @param source
	 * @return
	 */
	public String toBibTeX(SourceType source) {
		if (source != null) {
			// Switching on an enum throws NullPointerException when getCategory() is null, so the
			// category must be set.
			switch (source.getCategory()) {
			case BOOK:
				return buildBibTexBook(source);
			case DATABASE:
				return buildBibTexDatabase(source);
			case JOURNAL:
				return buildBibTexJournal(source);
			case PREPRINT:
				return buildBibTexPreprint(source);
			case PRIVATE_COMMUNICATION:
				return buildBibTexPrivateCom(source);
			case PROCEEDINGS:
				return buildBibTexProceedings(source);
			case REPORT:
				return buildBibTexReport(source);
			case THESIS:
				return buildBibTexThesis(source);
			default:
				break;
			}
		}
		// Null for a null source or a category without a builder. Callers pass this straight on.
		return null;
	}

	/**
	 * Provide a way to build lines of BibTex
	 * 
	 * @param bib
	 * @param field
	 * @param content
	 */
	private void buildLine(StringBuilder bib, String field, String content) {
		// Every field starts with its own comma and line break. This way the first field follows
		// the ID and the last needs no trailing comma. StringBuilder writes a null content as the
		// text "null".
		bib.append(BibTexConstants.SEPARATOR.COMMA.getName())
				.append(BibTexConstants.SEPARATOR.LINE_SEPERATOR.getName())
				.append(field).append(BibTexConstants.SEPARATOR.EQUALS.getName())
				.append(BibTexConstants.SEPARATOR.CURLY_OPEN.getName())
				.append(content)
				.append(BibTexConstants.SEPARATOR.CURLY_CLOSE.getName());
	}

	/**
	 * Creates a string representation of @Book
	 * 
	 * @param source
	 * @return
	 */
	private String buildBibTexBook(SourceType source) {

		if (source != null) {
			StringBuilder bib = new StringBuilder();
			// Author and title are always written here, even when absent.
			buildBibStart(source, bib, BibTexConstants.TYPE.BOOK.getName());

			buildLine(bib, BibTexConstants.FIELD.PUBLISHER.getName(),
					source.getPublisher());
			// Year is required for this category. getYear().toString() throws on a null year,
			// unlike the preprint and private-communication builders.
			buildLine(bib, BibTexConstants.FIELD.YEAR.getName(),
					source.getYear().toString());

			if (source.getDigitalObjectIdentifier() != null) {
				buildLine(bib, BibTexConstants.FIELD.DOI.getName(),
						source.getDigitalObjectIdentifier());
			}

			if (source.getVolume() != null) {
				buildLine(bib, BibTexConstants.FIELD.VOLUME.getName(),
						source.getVolume());
			}

			if (source.getCity() != null) {
				buildLine(bib, BibTexConstants.FIELD.ADDRESS.getName(),
						source.getCity());
			}

			if (source.getVersion() != null) {
				buildLine(bib, BibTexConstants.FIELD.EDITION.getName(),
						source.getVersion());
			}

			if (source.getComments() != null) {
				buildLine(bib, BibTexConstants.FIELD.NOTE.getName(),
						source.getComments());
			}
			buildBibEnd(bib);
			return bib.toString();
		}
		return null;
	}

	/**
	 * Ends the bibtex with curly brackets.
	 * 
	 * @param bib
	 */
	private void buildBibEnd(StringBuilder bib) {
		// Closes the brace opened after the entry type in the start line.
		bib.append(BibTexConstants.SEPARATOR.LINE_SEPERATOR.getName())
				.append(BibTexConstants.SEPARATOR.CURLY_CLOSE.getName());
	}

	/**
	 * Starts the bibtex with a common format, @TYPE{ID, AUTHOR = {...}, TITLE =
	 * {...}
	 * 
	 * @param source
	 * @param bib
	 * @param type
	 */
	private void buildBibStart(SourceType source, StringBuilder bib, String type) {
		// Output begins "@type{ID". The fields added by buildLine supply the comma after the ID.
		bib.append(BibTexConstants.SEPARATOR.AT.getName()).append(type)
				.append(BibTexConstants.SEPARATOR.CURLY_OPEN.getName())
				.append(source.getSourceID());
		buildLine(bib, BibTexConstants.FIELD.AUTHOR.getName(),
				getAuthors(source.getAuthors()));
		buildLine(bib, BibTexConstants.FIELD.TITLE.getName(),
				source.getTitle());
	}

	/**
	 * Creates a string representation of @Misc
	 * 
	 * @param source
	 * @return
	 */
	private String buildBibTexDatabase(SourceType source) {

		if (source != null) {
			StringBuilder bib = new StringBuilder();
			buildBibStart(source, bib, BibTexConstants.TYPE.MISC.getName());

			// The source name goes into howpublished. Here it is written even when null.
			buildLine(bib, BibTexConstants.FIELD.HOWPUBLISHED.getName(),
					source.getSourceName());
			buildLine(bib, BibTexConstants.FIELD.YEAR.getName(),
					source.getYear().toString());

			if (source.getUniformResourceIdentifier() != null) {
				buildLine(bib, BibTexConstants.FIELD.URL.getName(),
						source.getUniformResourceIdentifier());
			}
			if (source.getProductionDate() != null) {
				// The production date's toString() goes into the month field as is.
				buildLine(bib, BibTexConstants.FIELD.MONTH.getName(),
						source.getProductionDate().toString());
			}
			if (source.getComments() != null) {
				buildLine(bib, BibTexConstants.FIELD.NOTE.getName(),
						source.getComments());
			}
			buildBibEnd(bib);
			return bib.toString();
		}
		return null;
	}

	/**
	 * Creates a string representation of @Article
	 * 
	 * @param source
	 * @return
	 */
	private String buildBibTexJournal(SourceType source) {
		if (source != null) {
			StringBuilder bib = new StringBuilder();
			buildBibStart(source, bib, BibTexConstants.TYPE.ARTICLE.getName());

			buildLine(bib, BibTexConstants.FIELD.JOURNAL.getName(),
					source.getSourceName());
			buildLine(bib, BibTexConstants.FIELD.YEAR.getName(),
					source.getYear().toString());

			if (source.getDigitalObjectIdentifier() != null) {
				buildLine(bib, BibTexConstants.FIELD.DOI.getName(),
						source.getDigitalObjectIdentifier());
			}
			if (source.getVolume() != null) {
				buildLine(bib, BibTexConstants.FIELD.VOLUME.getName(),
						source.getVolume());
			}
			if (source.getPageBegin() != null) {
				if (source.getPageEnd() != null) {
					// Pages are written as "begin--end", BibTeX's range form, e.g. "1--10".
					// Without an end page only the begin page is used.
					buildLine(bib, BibTexConstants.FIELD.PAGES.getName(),
							source.getPageBegin() + "--" + source.getPageEnd());
				} else {
					buildLine(bib, BibTexConstants.FIELD.PAGES.getName(),
							source.getPageBegin());
				}
			}
			if (source.getUniformResourceIdentifier() != null) {
				buildLine(bib, BibTexConstants.FIELD.URL.getName(),
						source.getUniformResourceIdentifier());
			}
			if (source.getComments() != null) {
				buildLine(bib, BibTexConstants.FIELD.NOTE.getName(),
						source.getComments());
			}
			buildBibEnd(bib);
			return bib.toString();
		}
		return null;
	}

	/**
	 * Creates a string representation of @Unpublished
	 * 
	 * @param source
	 * @return
	 */
	private String buildBibTexPreprint(SourceType source) {
		if (source != null) {
			StringBuilder bib = new StringBuilder();
			buildBibStart(source, bib, BibTexConstants.TYPE.UNPUBLISHED.getName());

			// The note is always written, as "null" if there are no comments. Year and month are
			// optional here.
			buildLine(bib, BibTexConstants.FIELD.NOTE.getName(), source.getComments());
			if (source.getYear() != null) {
				buildLine(bib, BibTexConstants.FIELD.YEAR.getName(),
						source.getYear().toString());
			}
			if (source.getProductionDate() != null) {
				buildLine(bib, BibTexConstants.FIELD.MONTH.getName(),
						source.getProductionDate().toString());
			}
			buildBibEnd(bib);
			return bib.toString();
		}
		return null;
	}

	/**
	 * Creates a string representation of @Misc
	 * 
	 * @param source
	 * @return
	 */
	private String buildBibTexPrivateCom(SourceType source) {
		if (source != null) {
			StringBuilder bib = new StringBuilder();
			// Builds the start by hand so author and title are written only when present.
			// buildBibStart would always write them.
			bib.append(BibTexConstants.SEPARATOR.AT.getName())
					.append(BibTexConstants.TYPE.MISC.getName())
					.append(BibTexConstants.SEPARATOR.CURLY_OPEN.getName())
					.append(source.getSourceID());

			if (source.getAuthors() != null) {
				buildLine(bib, BibTexConstants.FIELD.AUTHOR.getName(),
						getAuthors(source.getAuthors()));
			}
			if (source.getTitle() != null) {
				buildLine(bib, BibTexConstants.FIELD.TITLE.getName(), source.getTitle());
			}
			if (source.getSourceName() != null) {
				buildLine(bib, BibTexConstants.FIELD.HOWPUBLISHED.getName(),
						source.getSourceName());
			}
			if (source.getYear() != null) {
				buildLine(bib, BibTexConstants.FIELD.YEAR.getName(),
						source.getYear().toString());
			}
			if (source.getProductionDate() != null) {
				buildLine(bib, BibTexConstants.FIELD.MONTH.getName(),
						source.getProductionDate().toString());
			}
			if (source.getComments() != null) {
				buildLine(bib, BibTexConstants.FIELD.NOTE.getName(), source.getComments());
			}
			buildBibEnd(bib);
			return bib.toString();
		}
		return null;
	}

	/**
	 * Creates a string representation of @Proceedings
	 * 
	 * 
	 * @param source
	 * @return
	 */
	private String buildBibTexProceedings(SourceType source) {
		if (source != null) {
			StringBuilder bib = new StringBuilder();
			bib.append(BibTexConstants.SEPARATOR.AT.getName())
					.append(BibTexConstants.TYPE.PROCEEDINGS.getName())
					.append(BibTexConstants.SEPARATOR.CURLY_OPEN.getName())
					.append(source.getSourceID());

			// No author field for proceedings. Title and year are required, and a null year
			// throws.
			buildLine(bib, BibTexConstants.FIELD.TITLE.getName(), source.getTitle());
			buildLine(bib, BibTexConstants.FIELD.YEAR.getName(),
					source.getYear().toString());
			if (source.getEditors() != null) {
				buildLine(bib, BibTexConstants.FIELD.EDITOR.getName(),
						getEditors(source.getEditors()));
			}
			if (source.getPublisher() != null) {
				buildLine(bib, BibTexConstants.FIELD.PUBLISHER.getName(),
						source.getPublisher());
			}
			if (source.getCity() != null) {
				buildLine(bib, BibTexConstants.FIELD.ADDRESS.getName(), source.getCity());
			}
			if (source.getUniformResourceIdentifier() != null) {
				buildLine(bib, BibTexConstants.FIELD.URL.getName(),
						source.getUniformResourceIdentifier());
			}
			if (source.getComments() != null) {
				buildLine(bib, BibTexConstants.FIELD.NOTE.getName(), source.getComments());
			}
			buildBibEnd(bib);
			return bib.toString();
		}
		return null;
	}

	/**
	 * Creates a string representation of @TechReport
	 * 
	 * 
	 * @param source
	 * @return
	 */
	private String buildBibTexReport(SourceType source) {
		if (source != null) {
			StringBuilder bib = new StringBuilder();
			buildBibStart(source, bib, BibTexConstants.TYPE.TECHREPORT.getName());

			// The source name is written as the school field.
			buildLine(bib, BibTexConstants.FIELD.SCHOOL.getName(), source.getSourceName());
			buildLine(bib, BibTexConstants.FIELD.YEAR.getName(),
					source.getYear().toString());
			if (source.getCity() != null) {
				buildLine(bib, BibTexConstants.FIELD.ADDRESS.getName(), source.getCity());
			}
			if (source.getProductionDate() != null) {
				buildLine(bib, BibTexConstants.FIELD.MONTH.getName(),
						source.getProductionDate().toString());
			}
			if (source.getComments() != null) {
				buildLine(bib, BibTexConstants.FIELD.NOTE.getName(), source.getComments());
			}
			buildBibEnd(bib);
			return bib.toString();
		}
		return null;
	}

	/**
	 * Creates a string representation of @PhdThesis
	 * 
	 * @param source
	 * @return
	 */
	private String buildBibTexThesis(SourceType source) {
		if (source != null) {
			StringBuilder bib = new StringBuilder();
			buildBibStart(source, bib, BibTexConstants.TYPE.PHDTHESIS.getName());

			// The source name is written as the school field. Year is required and a null year
			// throws.
			buildLine(bib, BibTexConstants.FIELD.SCHOOL.getName(), source.getSourceName());
			buildLine(bib, BibTexConstants.FIELD.YEAR.getName(),
					source.getYear().toString());
			if (source.getComments() != null) {
				buildLine(bib, BibTexConstants.FIELD.NOTE.getName(), source.getComments());
			}
			buildBibEnd(bib);
			return bib.toString();
		}
		return null;
	}
}
