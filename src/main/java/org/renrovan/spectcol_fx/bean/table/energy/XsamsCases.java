/*
 * Groups fixed lists of quantum number names, one nested enum per case, where each constant
 * carries the string form of that name, read back through getQName. Each constant's string is set
 * once by its constructor and never changes, so the enums share no mutable state and need no call
 * order. Within several enums, two constants carry the same string. Mapping a string back to a
 * constant is therefore not always one-to-one, and valueOf matches constant names, not these
 * strings.
 */
package org.renrovan.spectcol_fx.bean.table.energy;

/**
 * Enums of quantum number names for the XSAMS extractor
 *
 */
public class XsamsCases {

	/**
	 * Set once by the package-private constructor. The nested enums are implicitly static, so they
	 * stay usable without any instance of this class.
	 */
	private final String qName;

	public enum STCS {

		ELECTSTATELABEL("ElecStateLabel"), 
		/**
		 * FJ and F both carry "F", as do L and LI below. They remain distinct constants with their
		 * own name and ordinal; only their strings compare equal.
		 */
		FJ("F"), 
		F("F"), 
		IS("I"), 
		J("J"), 
		K("K"), 
		L("L"), 
		LI("L"), 
		PARITY("parity"), 
		ROTSYM("rotSym"), 
		ROVIBSYM("rovibSym"),
		RS("r"),
		VI("v"), 
		VIBINV("vibInv"),
		VIBSYM("vibSym");

		/**
		 * Final and assigned in the constructor, so each constant's string is fixed once the enum
		 * class is initialised.
		 */
		private final String qName;

		STCS(String name) {
			this.qName = name;
		}

		/**
		 * Method to retrieve the QName
		 * 
		 * @return qName
		 */
		public String getQName() {
			return this.qName;
		}
	}

	public enum SPHOS {

		ELECTSTATELABEL("ElecStateLabel"),
		ELECSYM("elecSym"),
		ELECINV("elecInv"), 
		FJ("F"), 
		F("F"), 
		I("I"), 
		J("J"),
		LI("L"), 
		N("N"), 
		PARITY("parity"), 
		ROTSYM("rotSym"), 
		ROVIBSYM("rovibSym"), 
		RS("r"), 
		SYM("sym"), 
		S("S"), 
		VI("v"),
		VIBSYM("vibSym");

		private final String qName;

		SPHOS(String name) {
			this.qName = name;
		}

		/**
		 * Method to retrieve the QName
		 * 
		 * @return qName
		 */
		public String getQName() {
			return this.qName;
		}
	}

	/**
	 * Here F is declared before FJ, so a first-match search by string over values(), which follows
	 * declaration order, yields F for "F".
	 */
	public enum SPHCS {
		ELECTSTATELABEL("ElecStateLabel"),
		F("F"),
		FJ("F"),
		I("I"),
		J("J"),
		LI("L"),
		PARITY("parity"),
		ROTSYM("rotSym"),
		ROVIBSYM("rovibSym"), 
		RS("r"), 
		SYM("sym"), 
		VI("v"), 
		VIBSYM("vibSym");

		private final String qName;

		SPHCS(String name) {
			this.qName = name;
		}

		/**
		 * Method to retrieve the QName
		 * 
		 * @return qName
		 */
		public String getQName() {
			return this.qName;
		}
	}

	/**
	 * Every string in this enum is distinct, so each string maps back to exactly one constant.
	 */
	public enum NLTOS {
		ASSYM("asSym"), 
		ELECTSTATELABEL("ElecStateLabel"), 
		ELECSYM("elecSym"), 
		F1("F1"), 
		F2("F2"), 
		F("F"), 
		I("I"), 
		J("J"), 
		KA("Ka"), 
		KC("Kc"), 
		KRONIG("kronigParity"), 
		N("N"), 
		PARITY("parity"), 
		RS("r"),
		S("S"), 
		V1("v1"), 
		V2("v2"), 
		V3("v3");

		private final String qName;

		NLTOS(String name) {
			this.qName = name;
		}

		/**
		 * Method to retrieve the QName
		 * 
		 * @return qName
		 */
		public String getQName() {
			return this.qName;
		}
	}

	/**
	 * Constants are not in alphabetical order (RS comes before PARITY), and values() returns them
	 * in this declared order.
	 */
	public enum NLTCS {
		ASSYM("asSym"), 
		ELECTSTATELABEL("ElecStateLabel"),
		F1("F1"),
		F2("F2"),
		F("F"), 
		I("I"), 
		J("J"),
		KA("Ka"), 
		KC("Kc"), 
		RS("r"), 
		PARITY("parity"), 
		KRONIG("kronigParity"), 
		V1("v1"), 
		V2("v2"), 
		V3("v3");

		private final String qName;

		NLTCS(String name) {
			this.qName = name;
		}

		/**
		 * Method to retrieve the QName
		 * 
		 * @return qName
		 */
		public String getQName() {
			return this.qName;
		}
	}
	
	public enum LTOS {
		
		ASSYM("asSym"),
		ELECTSTATELABEL("ElecStateLabel"),
		ELECINV("elecInv"),
		ELECREFL("elecRefl"),
		F("F"),
		F1("F1"),
		F2("F2"),
		I("I"),
		J("J"),
		KRONIG("kronigParity"),
		/**
		 * Lower-case "lambda" here and in LPOS, while HUNDA and HUNDB use "Lambda". A
		 * case-sensitive comparison treats them as different names.
		 */
		LAMBDA("lambda"),
		L2("L2"),
		N("N"),
		PARITY("parity"),
		/**
		 * The constant for "r" is named R here, in LTCS and in the HUND enums, but RS elsewhere.
		 * Code that picks constants by name must use the right one for each enum.
		 */
		R("r"),
		S("S"),
		V1("v1"),
		V2("v2"),
		V3("v3");	
		private final String qName;
		
		LTOS(String name) {
			this.qName = name;
		}
		/**
		 * Method to retrieve the QName string
		 * 
		 * @return qName
		 */
		public String getQName() {
			return this.qName;
		}

	}

	public enum LTCS {
		ELECTSTATELABEL("ElecStateLabel"),
		V1("v1"),
		V2("v2"),
		V3("v3"),
		J("J"),
		L2("L2"),
		I("I"),
		F1("F1"),
		F2("F2"),
		F("F"),
		R("r"),
		PARITY("parity"),
		KRONIG("kronigParity"),
		ASSYM("asSym");
		
		private final String qName;
		
		LTCS(String name) {
			this.qName = name;
		}
		/**
		 * Method to retrieve the QName string
		 * 
		 * @return qName
		 */
		public String getQName() {
			return this.qName;
		}

	}

	public enum LPOS {
		ASSYM("asSym"),
		ELECTSTATELABEL("ElecStateLabel"),
		ELECINV("elecInv"),
		ELECREFL("elecRefl"),
		F("F"),
		FJ("F"),
		I("I"),
		J("J"),
		KRONIG("kronigParity"),
		LAMBDA("lambda"),
		L("L"),
		/**
		 * Both L and LI map to "L", and both F and FJ map to "F".
		 */
		LI("L"),
		N("N"),
		PARITY("parity"),
		RS("r"),
		S("S"),
		VI("v"),
		VIBINV("vibInv"),
		VIBREFL("vibRefl");
		
		
		private final String qName;
		
		LPOS(String name) {
			this.qName = name;
		}
		/**
		 * Method to retrieve the QName string
		 * 
		 * @return qName
		 */
		public String getQName() {
			return this.qName;
		}

	}
	
	public enum LPCS {
		ASSYM("asSym"),
		ELECTSTATELABEL("ElecStateLabel"),
		FJ("F"),
		F("F"),
		IS("I"),
		J("J"),
		KRONIG("kronigParity"),
		L("L"),
		LI("L"),
		PARITY("parity"),
		RS("r"),
		VI("v"),
		VIBINV("vibInv"),
		VIBREFL("vibRefl"),
		VIBSYM("vibSym");
		
		
		private final String qName;
		
		LPCS(String name) {
			this.qName = name;
		}
		/**
		 * Method to retrieve the QName string
		 * 
		 * @return qName
		 */
		public String getQName() {
			return this.qName;
		}

	}
	
	public enum HUNDB {
		ASSYM("asSym"),
		ELECINV("elecInv"),
		ELECREFL("elecRefl"),
		ELECTSTATELABEL("ElecStateLabel"),
		F("F"),
		F1("F1"),
		I("I"),
		J("J"),
		KRONIG("kronigParity"),
		LAMBDA("Lambda"),
		N("N"),
		PARITY("parity"),
		R("r"),
		S("S"),
		/**
		 * "SpinComponentLabel" appears only in this enum.
		 */
		SPINCOMPLABEL("SpinComponentLabel"),
		V("v");
		
		private final String qName;
		
		HUNDB(String name) {
			this.qName = name;
		}
		/**
		 * Method to retrieve the QName string
		 * 
		 * @return qName
		 */
		public String getQName() {
			return this.qName;
		}

	}
	
	public enum HUNDA {
		ASSYM("asSym"),
		ELECINV("elecInv"),
		ELECREFL("elecRefl"),
		ELECTSTATELABEL("ElecStateLabel"),
		F("F"),
		F1("F1"),
		I("I"),
		J("J"),
		KRONIG("kronigParity"),
		LAMBDA("Lambda"),
		/**
		 * "Omega" and "Sigma" appear only in this enum.
		 */
		OMEGA("Omega"),
		PARITY("parity"),
		R("r"),
		S("S"),
		SIGMA("Sigma"),
		V("v");
		
		private final String qName;
		
		HUNDA(String name) {
			this.qName = name;
		}
		/**
		 * Method to retrieve the QName string
		 * 
		 * @return qName
		 */
		public String getQName() {
			return this.qName;
		}

	}
	
	/**
	 * Ten constants, each with a distinct string.
	 */
	public enum DCS {
		ASSYM("asSym"),
		ELECTSTATELABEL("ElecStateLabel"),
		F("F"),
		F1("F1"),
		I("I"),
		J("J"),
		KRONIG("kronigParity"),
		PARITY("parity"),
		RS("r"),
		V("v");
		
		private final String qName;
		
		DCS(String name) {
			this.qName = name;
		}
		/**
		 * Method to retrieve the QName string
		 * 
		 * @return qName
		 */
		public String getQName() {
			return this.qName;
		}

	}
	
	public enum ATOM {
		
		F("F"),
		J("J"),
		/**
		 * "J" and "j" differ only in case. A comparison with equalsIgnoreCase would not tell J
		 * from JJ.
		 */
		JJ("j"),
		K("K"),
		KAPPA("Kappa"),
		L("L"),
		M("M"),
		PARITY("parity"),
		S("S"),
		S2("S2"),
		/**
		 * The only string in these enums that contains a space.
		 */
		TERMTYPE("term type");
		
		private final String qName;
		
		ATOM(String name) {
			this.qName = name;
		}
		/**
		 * Method to retrieve the QName string
		 * 
		 * @return qName
		 */
		public String getQName() {
			return this.qName;
		}

	}
	
	public enum ASYMOS {
		ELECTSTATELABEL("ElecStateLabel"),
		ELECSYM("elecSym"),
		ELECINV("elecInv"),
		/**
		 * FJ and F again share "F". Since FJ is declared first, a first-match search by string
		 * over values() yields FJ here.
		 */
		FJ("F"),
		F("F"),
		I("I"),
		J("J"),
		KA("Ka"),
		KC("Kc"),
		N("N"),
		PARITY("parity"),
		ROTSYM("rotSym"),
		ROVIBSYM("rovibSym"),
		RS("r"),
		S("S"),
		VI("v"),
		VIBINV("vibInv"),
		VIBSYM("vibSym");
		
		private final String qName;
		
		ASYMOS(String name) {
			this.qName = name;
		} 
		/**
		 * Method to retrieve the QName string
		 * 
		 * @return qName
		 */
		public String getQName() {
			return this.qName;
		}

	}
	
	public enum ASYMCS {
		ELECTSTATELABEL("ElecStateLabel"),
		VI("v"),
		VIBINV("vibInv"),
		VIBSYM("vibSym"),
		J("J"),
		KA("Ka"),
		KC("Kc"),
		ROTSYM("rotSym"),
		ROVIBSYM("rovibSym"),
		I("I"),
		FJ("F"),
		F("F"),
		RS("r"),
		PARITY("parity");
		
		private final String qName;
		
		ASYMCS(String name) {
			this.qName = name;
		} 
		/**
		 * Method to retrieve the QName string
		 * 
		 * @return qName
		 */
		public String getQName() {
			return this.qName;
		}

	}
	
	/**
	 * Package-private, so instances can only be created from within this package.
	 */
	XsamsCases(String name) {
		this.qName = name;
	}
	
	/**
	 * Method to retrieve the QName string
	 * 
	 * @return qName
	 */
	public String getQName() {
		// Returns the constructor argument unchanged, including null if null was passed.
		return this.qName;
	}
}
