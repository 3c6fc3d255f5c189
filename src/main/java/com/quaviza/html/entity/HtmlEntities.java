package com.quaviza.html.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps HTML entity names and numeric references to single chars. All lookups go through
 * decodeEntity.
 */
public class HtmlEntities {
	/**
	 * Raw map from a bare entity name to a boxed Character. The static block fills it once and
	 * nothing writes to it afterwards, so reads after class initialization see the whole table.
	 */
	private static final Map entityMap;
        /**
         * Returns the char for an entity body such as "amp", "#38" or "#x26", each of which gives
         * 38. Every failure gives 0: an unknown name, empty or non-numeric digits, or an uppercase
         * "#X" prefix, which reaches the decimal branch and fails to parse there. A null argument
         * throws NullPointerException. "#0" also decodes to 0, so callers cannot tell it apart
         * from a failure.
         */
        public static char decodeEntity(String entityName) {
		// The hex test has to come first. "#x41" also starts with "#", and the decimal branch
		// would reject "x41".
		if (entityName.startsWith("#x")) {
			char val = 0;
			try {
				// Radix 16 accepts either letter case, so "#x4a" and "#x4A" both give 74. The cast
				// keeps only the low 16 bits: "#x1F600" parses to 128512 but returns 62976, and
				// "#x-1" returns 65535.
				val = (char) Integer.parseInt(entityName.substring(2),
					16);
			} catch (NumberFormatException exception) {
			}
			// When parsing failed, val is still 0 here because the catch leaves it unset.
			return val;
		} else if (entityName.startsWith("#")) {
			char val = 0;
			try {
				// The cast truncates here as in the hex branch. "#65601" gives 65 ('A') because
				// 65601 - 65536 = 65, and "#-1" gives 65535.
				val = (char) Integer.parseInt(entityName.substring(1));
			} catch (NumberFormatException exception) {
			}
			return val;
		} else {
			// The lookup is case sensitive, so "Alpha" and "alpha" are separate entries and "AMP"
			// is unknown. The cast relies on every value being a Character. A put of a bare int
			// without the (char) cast would box to Integer, and this line would then throw
			// ClassCastException.
			Character ch = (Character) entityMap.get(entityName);
			// Unknown names give 0, the same value the numeric branches return on failure.
			return (ch == null) ? 0 : ch.charValue();
		}
	
        }
        static {
                // Each value is a decimal code point cast to char. All of them are below 65536, so
                // none is truncated. Putting the same key twice would silently keep only the later
                // value.
                entityMap = new HashMap();
                // Latin-1 block: one name for every code point from 160 through 255, with no gaps.
                // For example, "copy" is 169, which is hex A9.
                entityMap.put("nbsp", (char) 160);
                entityMap.put("iexcl", (char) 161);
                entityMap.put("cent", (char) 162);
                entityMap.put("pound", (char) 163);
                entityMap.put("curren", (char) 164);
                entityMap.put("yen", (char) 165);
                entityMap.put("brvbar", (char) 166);
                entityMap.put("sect", (char) 167);
                // "uml" at 168 is the standalone diaeresis, not a letter. Accented letters such as
                // "Auml" and "auml" have their own entries.
                entityMap.put("uml", (char) 168);
                
                entityMap.put("copy", (char) 169);
                entityMap.put("ordf", (char) 170);
                entityMap.put("laquo", (char) 171);
                entityMap.put("not", (char) 172);
                // "shy" decodes to the soft hyphen, 173, which usually renders as nothing. Decoded
                // text can therefore hold an invisible char.
                entityMap.put("shy", (char) 173);
                entityMap.put("reg", (char) 174);
                entityMap.put("macr", (char) 175);
                
                // "deg" and "plusmn" are symbols inside the Latin-1 run. Like every value here,
                // each fits in one char.
                entityMap.put("deg", (char) 176);
                entityMap.put("plusmn", (char) 177);
                
                entityMap.put("sup2", (char) 178);
                entityMap.put("sup3", (char) 179);
                
                // "acute" at 180 and "cedil" at 184 are the spacing accent marks themselves.
                // Decoding them never produces an accented letter.
                entityMap.put("acute", (char) 180);
                
                entityMap.put("micro", (char) 181);
                
                entityMap.put("para", (char) 182);
                
                // "middot" at 183 is a different char from "sdot", which is entered later as 8901.
                entityMap.put("middot", (char) 183);
                
                entityMap.put("cedil", (char) 184);
                
                entityMap.put("sup1", (char) 185);
                
                entityMap.put("ordm", (char) 186);
                
                entityMap.put("raquo", (char) 187);
                
                entityMap.put("frac14", (char) 188);
                
                // The fraction names decode to the single chars 188 to 190, not to multi-char text
                // such as "1/2".
                entityMap.put("frac12", (char) 189);
                
                entityMap.put("frac34", (char) 190);
                
                entityMap.put("iquest", (char) 191);
                
                // Capitals run from 192 to 222 and the small letters from 224 to 254, so each
                // small form is its capital plus 32. For example, "Agrave" is 192 and "agrave" is
                // 224.
                entityMap.put("Agrave", (char) 192);
                
                entityMap.put("Aacute", (char) 193);
                
                entityMap.put("Acirc", (char) 194);
                
                entityMap.put("Atilde", (char) 195);
                
                entityMap.put("Auml", (char) 196);
                
                entityMap.put("Aring", (char) 197);
                
                // Names that differ only by case, such as "AElig" and "aelig", are separate keys.
                entityMap.put("AElig", (char) 198);
                
                entityMap.put("Ccedil", (char) 199);
                
                entityMap.put("Egrave", (char) 200);
                
                entityMap.put("Eacute", (char) 201);
                
                entityMap.put("Ecirc", (char) 202);
                
                entityMap.put("Euml", (char) 203);
                
                entityMap.put("Igrave", (char) 204);
                
                entityMap.put("Iacute", (char) 205);
                
                entityMap.put("Icirc", (char) 206);
                
                entityMap.put("Iuml", (char) 207);
                
                entityMap.put("ETH", (char) 208);
                
                entityMap.put("Ntilde", (char) 209);
                
                entityMap.put("Ograve", (char) 210);
                
                entityMap.put("Oacute", (char) 211);
                
                entityMap.put("Ocirc", (char) 212);
                
                entityMap.put("Otilde", (char) 213);
                
                entityMap.put("Ouml", (char) 214);
                
                // "times" at 215 and "divide" at 247 sit inside the letter runs. The +32 spacing
                // lines them up, but they are not a case pair.
                entityMap.put("times", (char) 215);
                
                entityMap.put("Oslash", (char) 216);
                
                entityMap.put("Ugrave", (char) 217);
                
                entityMap.put("Uacute", (char) 218);
                
                entityMap.put("Ucirc", (char) 219);
                
                entityMap.put("Uuml", (char) 220);
                
                entityMap.put("Yacute", (char) 221);
                
                entityMap.put("THORN", (char) 222);
                
                // "szlig" at 223 has no capital entry. Adding 32 gives 255, which is "yuml" and is
                // not its partner.
                entityMap.put("szlig", (char) 223);
                
                entityMap.put("agrave", (char) 224);
                
                entityMap.put("aacute", (char) 225);
                
                entityMap.put("acirc", (char) 226);
                
                entityMap.put("atilde", (char) 227);
                
                entityMap.put("auml", (char) 228);
                
                entityMap.put("aring", (char) 229);
                
                entityMap.put("aelig", (char) 230);
                
                entityMap.put("ccedil", (char) 231);
                
                entityMap.put("egrave", (char) 232);
                
                entityMap.put("eacute", (char) 233);
                
                entityMap.put("ecirc", (char) 234);
                
                entityMap.put("euml", (char) 235);
                
                entityMap.put("igrave", (char) 236);
                
                entityMap.put("iacute", (char) 237);
                
                entityMap.put("icirc", (char) 238);
                
                entityMap.put("iuml", (char) 239);
                
                entityMap.put("eth", (char) 240);
                
                entityMap.put("ntilde", (char) 241);
                
                entityMap.put("ograve", (char) 242);
                
                entityMap.put("oacute", (char) 243);
                
                entityMap.put("ocirc", (char) 244);
                
                entityMap.put("otilde", (char) 245);
                
                entityMap.put("ouml", (char) 246);
                
                entityMap.put("divide", (char) 247);
                
                entityMap.put("oslash", (char) 248);
                
                entityMap.put("ugrave", (char) 249);
                
                entityMap.put("uacute", (char) 250);
                
                entityMap.put("ucirc", (char) 251);
                
                entityMap.put("uuml", (char) 252);
                
                entityMap.put("yacute", (char) 253);
                
                entityMap.put("thorn", (char) 254);
                
                // The capital "Yuml" is not 255 - 32 = 223, which is "szlig". It is entered later
                // as 376.
                entityMap.put("yuml", (char) 255);
                
                // *** Mathematical, Greek and Symbolic characters for HTML ***
                
                // Latin Extended-B
                
                entityMap.put("fnof", (char) 402);
                
                // Greek
                
                entityMap.put("Alpha", (char) 913);
                
                // Greek capitals take 913 through 937 in alphabet order, one per code point apart
                // from the gap before Sigma.
                entityMap.put("Beta", (char) 914);
                
                entityMap.put("Gamma", (char) 915);
                
                entityMap.put("Delta", (char) 916);
                
                entityMap.put("Epsilon", (char) 917);
                
                entityMap.put("Zeta", (char) 918);
                
                entityMap.put("Eta", (char) 919);
                
                entityMap.put("Theta", (char) 920);
                
                entityMap.put("Iota", (char) 921);
                
                entityMap.put("Kappa", (char) 922);
                
                entityMap.put("Lambda", (char) 923);
                
                // "Mu" at 924 and "mu" at 956 are Greek letters. "micro" at 181 is a separate char
                // even though it may look the same.
                entityMap.put("Mu", (char) 924);
                
                entityMap.put("Nu", (char) 925);
                
                entityMap.put("Xi", (char) 926);
                
                entityMap.put("Omicron", (char) 927);
                
                entityMap.put("Pi", (char) 928);
                
                entityMap.put("Rho", (char) 929);
                
                // there is no Sigmaf, and no U+03A2 character either
                
                entityMap.put("Sigma", (char) 931);
                
                entityMap.put("Tau", (char) 932);
                
                entityMap.put("Upsilon", (char) 933);
                
                entityMap.put("Phi", (char) 934);
                
                entityMap.put("Chi", (char) 935);
                
                entityMap.put("Psi", (char) 936);
                
                entityMap.put("Omega", (char) 937);
                
                // Each small Greek letter is its capital plus 32. For example, "Alpha" is 913 and
                // "alpha" is 945, and "Omega" is 937 and "omega" is 969.
                entityMap.put("alpha", (char) 945);
                
                entityMap.put("beta", (char) 946);
                
                entityMap.put("gamma", (char) 947);
                
                entityMap.put("delta", (char) 948);
                
                entityMap.put("epsilon", (char) 949);
                
                entityMap.put("zeta", (char) 950);
                
                entityMap.put("eta", (char) 951);
                
                entityMap.put("theta", (char) 952);
                
                entityMap.put("iota", (char) 953);
                
                entityMap.put("kappa", (char) 954);
                
                entityMap.put("lambda", (char) 955);
                
                entityMap.put("mu", (char) 956);
                
                entityMap.put("nu", (char) 957);
                
                entityMap.put("xi", (char) 958);
                
                entityMap.put("omicron", (char) 959);
                
                entityMap.put("pi", (char) 960);
                
                entityMap.put("rho", (char) 961);
                
                // "sigmaf" at 962 is the only small letter here without a capital partner, because
                // 962 - 32 = 930 is the empty slot among the capitals.
                entityMap.put("sigmaf", (char) 962);
                
                entityMap.put("sigma", (char) 963);
                
                entityMap.put("tau", (char) 964);
                
                entityMap.put("upsilon", (char) 965);
                
                entityMap.put("phi", (char) 966);
                
                entityMap.put("chi", (char) 967);
                
                entityMap.put("psi", (char) 968);
                
                entityMap.put("omega", (char) 969);
                
                // "thetasym", "upsih" and "piv" are variant forms at 977, 978 and 982, outside the
                // 945 to 969 run. They decode to different chars than "theta", "upsilon" and "pi".
                entityMap.put("thetasym", (char) 977);
                
                entityMap.put("upsih", (char) 978);
                
                entityMap.put("piv", (char) 982);
                
                // General Punctuation
                
                entityMap.put("bull", (char) 8226);
                
                // bullet is NOT the same as bullet operator, U+2219
                
                entityMap.put("hellip", (char) 8230);
                
                // horizontal ellipsis, three dot leader
                
                entityMap.put("prime", (char) 8242);
                
                // prime, U+2032
                
                entityMap.put("Prime", (char) 8243);
                
                // double prime, U+2033
                
                entityMap.put("oline", (char) 8254);
                
                // overline is NOT the same as macron, U+00AF
                
                entityMap.put("frasl", (char) 8260);
                
                // fraction slash
                
                // Letterlike Symbols
                
                entityMap.put("weierp", (char) 8472);
                
                // script capital P = power set= Weierstrass p
                
                entityMap.put("image", (char) 8465);
                
                // blackletter capital I = imaginary part
                
                entityMap.put("real", (char) 8476);
                
                // blackletter capital R = real part symbol
                
                entityMap.put("trade", (char) 8482);
                
                // trade mark sign
                
                entityMap.put("alefsym", (char) 8501);
                
                // alef symbol = first transfinite cardinal
                
                // Arrows
                
                entityMap.put("larr", (char) 8592);
                
                // leftwards arrow
                
                entityMap.put("uarr", (char) 8593);
                
                // upwards arrow
                
                entityMap.put("rarr", (char) 8594);
                
                // rightwards arrow
                
                entityMap.put("darr", (char) 8595);
                
                // downwards arrow
                
                entityMap.put("harr", (char) 8596);
                
                // left right arrow
                
                entityMap.put("crarr", (char) 8629);
                
                // downwards arrow with corner leftwards = carriage return
                
                entityMap.put("lArr", (char) 8656);
                
                // leftwards double arrow
                
                entityMap.put("uArr", (char) 8657);
                
                // upwards double arrow
                
                entityMap.put("rArr", (char) 8658);
                
                // rightwards double arrow
                
                entityMap.put("dArr", (char) 8659);
                
                // downwards double arrow
                
                entityMap.put("hArr", (char) 8660);
                
                // left right double arrow
                
                // Mathematical Operators
                
                entityMap.put("forall", (char) 8704);
                
                // for all, inverted A sans serif
                
                entityMap.put("part", (char) 8706);
                
                // partial differential, round italic d
                
                entityMap.put("exist", (char) 8707);
                
                // there exists, mathematical italic E
                
                entityMap.put("empty", (char) 8709);
                
                // empty set
                
                entityMap.put("nabla", (char) 8711);
                
                // Nabla or inverted delta, sans serif italic
                
                entityMap.put("isin", (char) 8712);
                
                // small element of
                
                entityMap.put("notin", (char) 8713);
                
                // negated small element of
                
                entityMap.put("ni", (char) 8715);
                
                // small contains as member
                
                entityMap.put("prod", (char) 8719);
                
                // N-ary product = product sign
                
                // prod is NOT the same character U+03A0 'greek capital lette pi'
                // though
                // the same glyph might be used for both
                
                entityMap.put("sum", (char) 8721);
                
                // N-ary summation
                
                // sum is NOT the same character U+03A3 'greek capital letter sigma'
                // though
                // the same glyph might be used for both
                
                entityMap.put("minus", (char) 8722);
                
                // minus sign
                
                entityMap.put("lowast", (char) 8727);
                
                // asterisk operator
                
                entityMap.put("radic", (char) 8730);
                
                // square root = radical sign
                
                entityMap.put("prop", (char) 8733);
                
                // proportional to
                
                entityMap.put("infin", (char) 8734);
                
                // infinity
                
                entityMap.put("ang", (char) 8736);
                
                // angle
                
                entityMap.put("and", (char) 8743);
                
                // logical and = wedge
                
                entityMap.put("or", (char) 8744);
                
                // logical or = vee
                
                entityMap.put("cap", (char) 8745);
                
                // intersection = cap
                
                entityMap.put("cup", (char) 8746);
                
                // union = cup
                
                entityMap.put("int", (char) 8747);
                
                // integral
                
                entityMap.put("there4", (char) 8756);
                
                // therefore
                
                entityMap.put("sim", (char) 8764);
                
                // tilde operator = varies with = similar to
                
                // tilde operator is NOT the same character as the tilde, U+007E,
                // although
                // the same glyph might be used to represent both
                
                entityMap.put("cong", (char) 8773);
                
                // approximately equal to
                
                entityMap.put("asymp", (char) 8776);
                
                // almost equal to = asymptotic to
                
                entityMap.put("ne", (char) 8800);
                
                // not equal to
                
                entityMap.put("equiv", (char) 8801);
                
                // identical to
                
                entityMap.put("le", (char) 8804);
                
                // less-than or equal to
                
                entityMap.put("ge", (char) 8805);
                
                // greater-than or equal to
                
                entityMap.put("sub", (char) 8834);
                
                // subset of
                
                entityMap.put("sup", (char) 8835);
                
                // superset of
                
                entityMap.put("nsub", (char) 8836);
                
                // not a subset of
                
                entityMap.put("sube", (char) 8838);
                
                // subset of or equal to
                
                entityMap.put("supe", (char) 8839);
                
                // superset of or equal to
                
                entityMap.put("oplus", (char) 8853);
                
                // circled plus = direct sum
                
                entityMap.put("otimes", (char) 8855);
                
                // circled times = vector product
                
                entityMap.put("perp", (char) 8869);
                
                // up tack = orthogonal to = perpendicular
                
                entityMap.put("sdot", (char) 8901);
                
                // dot operator
                
                // dot operator is NOT the same character as U+00B7 middle dot
                
                // Miscellaneous Technical
                
                entityMap.put("lceil", (char) 8968);
                
                // left ceiling = APL upstile
                
                entityMap.put("rceil", (char) 8969);
                
                // right ceiling
                
                entityMap.put("lfloor", (char) 8970);
                
                // left floor = APL downstile
                
                entityMap.put("rfloor", (char) 8971);
                
                // right floor
                
                entityMap.put("lang", (char) 9001);
                
                // left-pointing angle bracket = bra
                
                // lang is NOT the same character as U+003C 'less than' or U+2039
                // 'single left-pointing angle quotation mark'
                
                entityMap.put("rang", (char) 9002);
                
                // right-pointing angle bracket = ket
                
                // rang is NOT the same character as U+003E 'greater than' or U+203A
                // 'single right-pointing angle quotation mark'
                
                // Geometric Shapes
                
                entityMap.put("loz", (char) 9674);
                
                // lozenge
                
                entityMap.put("spades", (char) 9824);
                
                // spade
                
                entityMap.put("clubs", (char) 9827);
                
                // club = shamrock
                
                entityMap.put("hearts", (char) 9829);
                
                // heart = valentine
                
                entityMap.put("diams", (char) 9830);
                
                // diamond
                
                // Special Characters
                
                entityMap.put("quot", (char) 34);
                
                // quotation mark = APL quote, U+0022
                
                entityMap.put("amp", (char) 38);
                
                // ampersand, U+0026
                
                entityMap.put("apos", (char) 39);
                
                // apostrophe-quote, APL quote, U+0027
                
                entityMap.put("lt", (char) 60);
                
                // less-than sign, U+003C
                
                entityMap.put("gt", (char) 62);
                
                // greater-than sign, U+003E
                
                // Latin Extended-A
                
                entityMap.put("OElig", (char) 338);
                
                // latin capital ligature OE, U+0152
                
                entityMap.put("oelig", (char) 339);
                
                // ligature is a misnomer, this is a separate character in some
                // languages
                // latin small ligature oe, U+0153
                
                entityMap.put("Scaron", (char) 352);
                
                // latin capital letter S with caron, U+0160
                
                entityMap.put("scaron", (char) 353);
                
                // latin small letter s with caron, U+0161
                
                entityMap.put("Yuml", (char) 376);
                
                // latin capital letter Y with diaeresis, U+0178
                
                // Spacing Modifier Letters
                
                entityMap.put("circ", (char) 710);
                
                // modifier letter circumflex accent, U+02C6
                
                entityMap.put("tilde", (char) 732);
                
                // small tilde, U+02DC
                
                // General Punctuation
                
                entityMap.put("ensp", (char) 8194);
                
                // en space, U+2002
                
                entityMap.put("emsp", (char) 8195);
                
                // em space, U+2003
                
                entityMap.put("thinsp", (char) 8201);
                
                // thin space, U+2009
                
                entityMap.put("zwnj", (char) 8204);
                
                // zero width non-joiner, U+200C
                
                entityMap.put("zwj", (char) 8205);
                
                // zero width joiner, U+200D
                
                entityMap.put("lrm", (char) 8206);
                
                // left-to-right mark, U+200E
                
                entityMap.put("rlm", (char) 8207);
                
                // right-to-left mark, U+200F
                
                entityMap.put("ndash", (char) 8211);
                
                // en dash, U+2013
                
                entityMap.put("mdash", (char) 8212);
                
                // em dash, U+2014
                
                entityMap.put("lsquo", (char) 8216);
                
                // left single quotation mark , U+2018
                
                entityMap.put("rsquo", (char) 8217);
                
                // right single quotation mark, U+2019
                
                entityMap.put("sbquo", (char) 8218);
                
                // single low-9 quotation mark, U+201A
                
                entityMap.put("ldquo", (char) 8220);
                
                // left double quotation mark, U+201C
                
                entityMap.put("rdquo", (char) 8221);
                
                // right double quotation mark, U+201D
                
                entityMap.put("bdquo", (char) 8222);
                
                // double low-9 quotation mark, U+201E
                
                entityMap.put("dagger", (char) 8224);
                
                // dagger, U+2020
                
                entityMap.put("Dagger", (char) 8225);
                
                // double dagger, U+2021
                
                entityMap.put("permil", (char) 8240);
                
                // per mill sign, U+2030
                
                entityMap.put("lsaquo", (char) 8249);
                
                // single left-pointing angle quotation mark, U+2039
                
                entityMap.put("rsaquo", (char) 8250);
                
                // single right-pointing angle quotation mark, U+203A
                
                entityMap.put("euro", (char) 8364);
                
                // euro sign, U+20AC
                
		}
}
