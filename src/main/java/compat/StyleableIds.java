/*
 * Holds fixed tables of attribute resource ids, each set once in the static initializer and not
 * changed by this class afterwards. Each array lists its ids in ascending order. An id's position
 * in an array is the index at which a TypedArray obtained with that array holds the attribute's
 * value. Several ids appear in more than one array at different positions, so an index means
 * something only for the array it came from.
 */
package compat;

// Styleable attribute id arrays.
public final class StyleableIds {

	/**
	 * final fixes only the array reference: the elements are shared by every reader, so writing
	 * into one changes it for all callers.
	 */
	public static final int[] attrIdsFirst;
	/**
	 * Declared and filled second, between attrIdsFirst and attrIdsSecond, not in name order.
	 */
	public static final int[] attrIdsNineteenth;
	public static final int[] attrIdsSecond;
	public static final int[] attrIdsThird;
	public static final int[] attrIdsFourth;
	public static final int[] attrIdsFifth;
	public static final int[] attrIdsSixth;
	public static final int[] attrIdsSeventh;
	public static final int[] attrIdsEighth;
	public static final int[] attrIdsNinth;
	public static final int[] attrIdsTenth;
	public static final int[] attrIdsEleventh;
	public static final int[] attrIdsTwelfth;
	public static final int[] attrIdsThirteenth;
	public static final int[] attrIdsFourteenth;
	public static final int[] attrIdsFifteenth;
	public static final int[] attrIdsSixteenth;
	public static final int[] attrIdsSeventeenth;
	public static final int[] attrIdsEighteenth;

	/**
	 * Follows attrIdsEighteenth directly, since attrIdsNineteenth is declared near the top.
	 */
	public static final int[] attrIdsTwentieth;
	public static final int[] attrIdsTwentyFirst;
	public static final int[] attrIdsTwentySecond;
	public static final int[] attrIdsTwentyThird;
	public static final int[] attrIdsTwentyFourth;
	public static final int[] attrIdsTwentyFifth;
	public static final int[] attrIdsTwentySixth;
	public static final int[] attrIdsTwentySeventh;

  static {
	  // Holds 29 ids. 2130903759 sits at index 22 here, at index 17 in attrIdsTwentyFourth and at
	  // index 4 in attrIdsTwentyFirst, so the same attribute is read at a different index for each
	  // array.
	  attrIdsFirst = new int[]{
		  2130903105,
		  2130903112,
		  2130903113,
		  2130903276,
		  2130903277,
		  2130903278,
		  2130903279,
		  2130903280,
		  2130903281,
		  2130903319,
		  2130903338,
		  2130903339,
		  2130903363,
		  2130903451,
		  2130903458,
		  2130903464,
		  2130903465,
		  2130903468,
		  2130903490,
		  2130903508,
		  2130903624,
		  2130903712,
		  2130903759,
		  2130903766,
		  2130903767,
		  2130903860,
		  2130903864,
		  2130903969,
		  2130903981};
	  attrIdsNineteenth = new int[]{
		  2130903728,
		  2130903734};
	  // One id, so its value is always at index 0 of the resulting TypedArray; the same holds for
	  // attrIdsThird and attrIdsEleventh.
	  attrIdsSecond = new int[]{
		  16842931};
	  attrIdsThird = new int[]{
		  16843071};
	  // Shares its first two ids with attrIdsFirst at the same indices, 0 and 1, but 2130903238 at
	  // index 2 here does not appear there.
	  attrIdsFourth = new int[]{
		  2130903105,
		  2130903112,
		  2130903238,
		  2130903451,
		  2130903864,
		  2130903981};
	  attrIdsFifth = new int[]{
		  16842994,
		  2130903162,
		  2130903163,
		  2130903613,
		  2130903614,
		  2130903708,
		  2130903819,
		  2130903821};
	  attrIdsSixth = new int[]{
		  16843033,
		  2130903839,
		  2130903967,
		  2130903968};
	  attrIdsSeventh = new int[]{
		  16843074,
		  2130903963,
		  2130903964,
		  2130903965};
	  // Seven ids, and 16842804 also opens attrIdsNinth at index 0.
	  attrIdsEighth = new int[]{
		  16842804,
		  16843117,
		  16843118,
		  16843119,
		  16843120,
		  16843666,
		  16843667};
	  // Holds 21 ids. 2130903430, 2130903439, 2130903904 and 2130903939 are at indices 15, 16, 19
	  // and 20 here, and at indices 12 to 15 in attrIdsTwentyThird.
	  attrIdsNinth = new int[]{
		  16842804,
		  2130903099,
		  2130903100,
		  2130903101,
		  2130903102,
		  2130903103,
		  2130903347,
		  2130903348,
		  2130903349,
		  2130903350,
		  2130903352,
		  2130903353,
		  2130903354,
		  2130903355,
		  2130903408,
		  2130903430,
		  2130903439,
		  2130903530,
		  2130903606,
		  2130903904,
		  2130903939};
	  // The largest table, with 127 ids, so a TypedArray built from it has 127 slots; 16842926 at
	  // index 1 here is at index 0 in attrIdsSeventeenth.
	  attrIdsTenth = new int[]{
		  16842839,
		  16842926,
		  2130903043,
		  2130903044,
		  2130903045,
		  2130903046,
		  2130903047,
		  2130903048,
		  2130903049,
		  2130903050,
		  2130903051,
		  2130903052,
		  2130903053,
		  2130903054,
		  2130903055,
		  2130903057,
		  2130903058,
		  2130903059,
		  2130903060,
		  2130903061,
		  2130903062,
		  2130903063,
		  2130903064,
		  2130903065,
		  2130903066,
		  2130903067,
		  2130903068,
		  2130903069,
		  2130903070,
		  2130903071,
		  2130903072,
		  2130903073,
		  2130903074,
		  2130903075,
		  2130903079,
		  2130903080,
		  2130903081,
		  2130903082,
		  2130903083,
		  2130903098,
		  2130903138,
		  2130903155,
		  2130903156,
		  2130903157,
		  2130903158,
		  2130903159,
		  2130903164,
		  2130903165,
		  2130903188,
		  2130903197,
		  2130903246,
		  2130903247,
		  2130903248,
		  2130903249,
		  2130903250,
		  2130903251,
		  2130903252,
		  2130903259,
		  2130903260,
		  2130903266,
		  2130903291,
		  2130903335,
		  2130903336,
		  2130903337,
		  2130903340,
		  2130903342,
		  2130903357,
		  2130903358,
		  2130903360,
		  2130903361,
		  2130903362,
		  2130903464,
		  2130903484,
		  2130903609,
		  2130903610,
		  2130903611,
		  2130903612,
		  2130903615,
		  2130903616,
		  2130903617,
		  2130903618,
		  2130903619,
		  2130903620,
		  2130903621,
		  2130903622,
		  2130903623,
		  2130903736,
		  2130903737,
		  2130903738,
		  2130903758,
		  2130903760,
		  2130903773,
		  2130903775,
		  2130903776,
		  2130903777,
		  2130903800,
		  2130903801,
		  2130903802,
		  2130903803,
		  2130903831,
		  2130903832,
		  2130903871,
		  2130903915,
		  2130903917,
		  2130903918,
		  2130903919,
		  2130903921,
		  2130903922,
		  2130903923,
		  2130903924,
		  2130903933,
		  2130903934,
		  2130903983,
		  2130903984,
		  2130903985,
		  2130903986,
		  2130904016,
		  2130904030,
		  2130904031,
		  2130904032,
		  2130904033,
		  2130904034,
		  2130904035,
		  2130904036,
		  2130904037,
		  2130904038,
		  2130904039};
	  attrIdsEleventh = new int[]{
		  2130903084};
	  attrIdsTwelfth = new int[]{
		  16843015,
		  2130903160,
		  2130903166,
		  2130903167};
	  // 16842927 opens both this array and attrIdsTwentyFourth, so it is read at index 0 in
	  // either.
	  attrIdsThirteenth = new int[]{
		  16842927,
		  16842948,
		  16843046,
		  16843047,
		  16843048,
		  2130903339,
		  2130903341,
		  2130903664,
		  2130903815};
	  attrIdsFourteenth = new int[]{
		  16843436,
		  16843437};
	  // Five of its six ids also occur in attrIdsSixteenth, at indices 1, 2, 4, 5 and 6 there;
	  // 16843232 does not.
	  attrIdsFifteenth = new int[]{
		  16842766,
		  16842960,
		  16843156,
		  16843230,
		  16843231,
		  16843232};
	  // Holds 23 ids; 16842960 at index 2 here is at index 1 in attrIdsFifteenth and index 0 in
	  // attrIdsTwentySeventh.
	  attrIdsSixteenth = new int[]{
		  16842754,
		  16842766,
		  16842960,
		  16843014,
		  16843156,
		  16843230,
		  16843231,
		  16843233,
		  16843234,
		  16843235,
		  16843236,
		  16843237,
		  16843375,
		  2130903056,
		  2130903076,
		  2130903078,
		  2130903086,
		  2130903275,
		  2130903474,
		  2130903475,
		  2130903718,
		  2130903813,
		  2130903988};
	  attrIdsSeventeenth = new int[]{
		  16842926,
		  16843052,
		  16843053,
		  16843054,
		  16843055,
		  16843056,
		  16843057,
		  2130903764,
		  2130903858};
	  // 16843126 opens this array and sits at index 1 in attrIdsTwentyFirst.
	  attrIdsEighteenth = new int[]{
		  16843126,
		  16843465,
		  2130903726};
	  attrIdsTwentieth = new int[]{
		  16842970,
		  16843039,
		  16843296,
		  16843364,
		  2130903231,
		  2130903267,
		  2130903329,
		  2130903446,
		  2130903476,
		  2130903531,
		  2130903771,
		  2130903772,
		  2130903798,
		  2130903799,
		  2130903859,
		  2130903868,
		  2130904022};
	  attrIdsTwentyFirst = new int[]{
		  16842930,
		  16843126,
		  16843131,
		  16843362,
		  2130903759};
	  attrIdsTwentySecond = new int[]{
		  16843044,
		  16843045,
		  16843074,
		  2130903818,
		  2130903833,
		  2130903869,
		  2130903870,
		  2130903872,
		  2130903957,
		  2130903958,
		  2130903959,
		  2130903992,
		  2130903999,
		  2130904000};
	  attrIdsTwentyThird = new int[]{
		  16842901,
		  16842902,
		  16842903,
		  16842904,
		  16842906,
		  16842907,
		  16843105,
		  16843106,
		  16843107,
		  16843108,
		  16843692,
		  16844165,
		  2130903430,
		  2130903439,
		  2130903904,
		  2130903939};
	  // Holds 30 ids; indices 5 to 10 hold 2130903276 through 2130903281, the same run that fills
	  // indices 3 to 8 of attrIdsFirst.
	  attrIdsTwentyFourth = new int[]{
		  16842927,
		  16843072,
		  2130903161,
		  2130903239,
		  2130903240,
		  2130903276,
		  2130903277,
		  2130903278,
		  2130903279,
		  2130903280,
		  2130903281,
		  2130903624,
		  2130903625,
		  2130903657,
		  2130903665,
		  2130903709,
		  2130903710,
		  2130903759,
		  2130903860,
		  2130903862,
		  2130903863,
		  2130903969,
		  2130903973,
		  2130903974,
		  2130903975,
		  2130903976,
		  2130903977,
		  2130903978,
		  2130903979,
		  2130903980};
	  attrIdsTwentyFifth = new int[]{
		  16842752,
		  16842970,
		  2130903730,
		  2130903733,
		  2130903949};
	  attrIdsTwentySixth = new int[]{
		  16842964,
		  2130903114,
		  2130903115};
	  // Three ids; 16842994 at index 1 here is at index 0 in attrIdsFifth.
	  attrIdsTwentySeventh = new int[]{
		  16842960,
		  16842994,
		  16842995};
	}
}
