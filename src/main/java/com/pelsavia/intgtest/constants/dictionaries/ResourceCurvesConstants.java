/*
 * Holds twelve fixed curves, each a table from step number 0 to 20 to a BigDecimal weight, plus
 * one display-name string per curve. All tables are filled once by the static initializer when the
 * class is first initialized, and are then read through the public static fields. Nothing in the
 * class looks a table up or pairs a name with its table. In every table key 0 holds 0.0 and keys 1
 * to 20 add up to exactly 100.0, so a running sum over keys 0..k climbs from 0 to 100 at key 20.
 */
package com.pelsavia.intgtest.constants.dictionaries;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static members, reached through the class itself, e.g.
 * ResourceCurvesConstants.LINEAR.get(5) returns 5.0.
 */
public class ResourceCurvesConstants
{

	/**
	 * Each *_NAME string shares its suffix with one of the tables below, e.g. LINEAR_NAME with
	 * LINEAR, but no map from name to table exists here, so a caller that turns a name into a
	 * table must keep that pairing itself; the strings contain spaces and mixed case, so
	 * String.equals matches them only on exact text.
	 */
	public static final String BACK_LOADED_NAME = "Back Loaded";

	public static final String BELL_SHAPED_NAME = "Bell Shaped";

	public static final String DOUBLE_PEAK_NAME = "Double Peak";

	public static final String EARLY_PEAK_NAME = "Early Peak";

	public static final String FRONT_LOADED_NAME = "Front Loaded";

	public static final String LINEAR_NAME = "Linear";

	public static final String OFFSET_TRIANGULAR_NAME = "Offset Triangular";

	public static final String THREE_STEP_NAME = "Three Step";

	public static final String TRAPEZOIDAL_NAME = "Trapezoidal";

	public static final String TRIANGULAR_NAME = "Triangular";

	public static final String TRIANGULAR_DECREASE_NAME = "Triangular Decrease";

	public static final String TRIANGULAR_INCREASE_NAME = "Triangular Increase";
	
	/**
	 * Declared final, which fixes only the reference: the HashMap stays modifiable, so a put from
	 * anywhere changes the values every reader sees. HashMap iteration order is not guaranteed to
	 * follow the keys, so ordered use should loop k from 0 to 20 and call get(k); get returns null
	 * for any key outside 0..20.
	 */
	public static final Map<Integer, BigDecimal> BACK_LOADED = new HashMap<Integer, BigDecimal>();

	public static final Map<Integer, BigDecimal> BELL_SHAPED = new HashMap<Integer, BigDecimal>();

	public static final Map<Integer, BigDecimal> DOUBLE_PEAK = new HashMap<Integer, BigDecimal>();

	public static final Map<Integer, BigDecimal> EARLY_PEAK = new HashMap<Integer, BigDecimal>();

	public static final Map<Integer, BigDecimal> FRONT_LOADED = new HashMap<Integer, BigDecimal>();

	public static final Map<Integer, BigDecimal> LINEAR = new HashMap<Integer, BigDecimal>();

	public static final Map<Integer, BigDecimal> OFFSET_TRIANGULAR = new HashMap<Integer, BigDecimal>();

	public static final Map<Integer, BigDecimal> THREE_STEP = new HashMap<Integer, BigDecimal>();

	public static final Map<Integer, BigDecimal> TRAPEZOIDAL = new HashMap<Integer, BigDecimal>();

	public static final Map<Integer, BigDecimal> TRIANGULAR = new HashMap<Integer, BigDecimal>();

	public static final Map<Integer, BigDecimal> TRIANGULAR_DECREASE = new HashMap<Integer, BigDecimal>();

	public static final Map<Integer, BigDecimal> TRIANGULAR_INCREASE = new HashMap<Integer, BigDecimal>();

	/**
	 * Runs once at class initialization, before any field can be read. Within each curve the keys
	 * are put in no particular order; since every key from 0 to 20 is put exactly once per table
	 * the order has no effect, whereas a repeated key would overwrite the earlier value without
	 * warning. Values are built from strings so each keeps its exact decimal text with scale 1,
	 * not the nearest double.
	 */
	static
	{
		/////////////////////// BACK LOADED ///////////////////////////
		BACK_LOADED.put(19, new BigDecimal("6.5"));
		// Keys 1 to 10 hold 3.5 and keys 11 to 20 hold 6.5: 10 × 3.5 + 10 × 6.5 = 35 + 65 = 100.
		BACK_LOADED.put(17, new BigDecimal("6.5"));
		BACK_LOADED.put (18, new BigDecimal("6.5"));
		BACK_LOADED.put (15, new BigDecimal("6.5"));
		BACK_LOADED.put (16, new BigDecimal("6.5"));
		BACK_LOADED.put (13, new BigDecimal("6.5"));
		BACK_LOADED.put (14, new BigDecimal("6.5"));
		BACK_LOADED.put (11, new BigDecimal("6.5"));
		BACK_LOADED.put (12, new BigDecimal("6.5"));
		BACK_LOADED.put (3, new BigDecimal("3.5"));
		BACK_LOADED.put (2, new BigDecimal("3.5"));
		BACK_LOADED.put (20, new BigDecimal("6.5"));
		BACK_LOADED.put (1, new BigDecimal("3.5"));
		BACK_LOADED.put (10, new BigDecimal("3.5"));

		// Key 0 is 0.0 in every table, so a cumulative sum starting at key 0 begins at zero. Built
		// from "0.0", it has scale 1: compareTo(BigDecimal.ZERO) returns 0 but
		// equals(BigDecimal.ZERO) returns false.
		BACK_LOADED.put(0, new BigDecimal("0.0"));

		BACK_LOADED.put(7, new BigDecimal("3.5"));

		BACK_LOADED.put(6, new BigDecimal("3.5"));
		BACK_LOADED.put(5, new BigDecimal("3.5"));
		BACK_LOADED.put(4, new BigDecimal("3.5"));
		BACK_LOADED.put(9, new BigDecimal("3.5"));
		BACK_LOADED.put(8, new BigDecimal("3.5"));

		/////////////////////// BELL SHAPED ///////////////////////////
		BELL_SHAPED.put (19, new BigDecimal("0.5"));
		// Symmetric: key k and key 21 − k hold the same value (1 and 20 both 0.5, 10 and 11 both
		// 11.5), so each half sums to 0.5+0.5+1.5+1.5+4+4+7.5+7.5+11.5+11.5 = 50.
		BELL_SHAPED.put (17, new BigDecimal("1.5"));
		BELL_SHAPED.put (18, new BigDecimal("1.5"));
		BELL_SHAPED.put (15, new BigDecimal("4.0"));
		BELL_SHAPED.put (16, new BigDecimal("4.0"));
		BELL_SHAPED.put (13, new BigDecimal("7.5"));
		BELL_SHAPED.put (14, new BigDecimal("7.5"));
		BELL_SHAPED.put (11, new BigDecimal("11.5"));
		BELL_SHAPED.put (12, new BigDecimal("11.5"));
		BELL_SHAPED.put (3, new BigDecimal("1.5"));
		BELL_SHAPED.put (2, new BigDecimal("0.5"));
		BELL_SHAPED.put (20, new BigDecimal("0.5"));
		BELL_SHAPED.put (1, new BigDecimal("0.5"));
		BELL_SHAPED.put (10, new BigDecimal("11.5"));
		
		BELL_SHAPED.put(0, new BigDecimal("0.0"));

		BELL_SHAPED.put (7, new BigDecimal("7.5"));
		BELL_SHAPED.put (6, new BigDecimal("4.0"));
		BELL_SHAPED.put (5, new BigDecimal("4.0"));
		BELL_SHAPED.put (4, new BigDecimal("1.5"));
		BELL_SHAPED.put (9, new BigDecimal("11.5"));
		BELL_SHAPED.put (8, new BigDecimal("7.5"));

		/////////////////////// DOUBLE PEAK ///////////////////////////
		DOUBLE_PEAK.put (19, new BigDecimal("3.8"));
		// Two highs of 10.1 at keys 6 and 16 with a dip to 2.5 over keys 10 to 12; keys 1..10 sum
		// to 49.4 and keys 11..20 to 50.6, for 100.0 in all.
		DOUBLE_PEAK.put (17, new BigDecimal("7.6"));
		DOUBLE_PEAK.put (18, new BigDecimal("5.1"));
		DOUBLE_PEAK.put (15, new BigDecimal("7.6"));
		DOUBLE_PEAK.put (16, new BigDecimal("10.1"));
		DOUBLE_PEAK.put (13, new BigDecimal("3.8"));
		DOUBLE_PEAK.put (14, new BigDecimal("5.1"));
		DOUBLE_PEAK.put (11, new BigDecimal("2.5"));
		DOUBLE_PEAK.put (12, new BigDecimal("2.5"));
		DOUBLE_PEAK.put (3, new BigDecimal("3.8"));
		DOUBLE_PEAK.put (2, new BigDecimal("2.5"));
		DOUBLE_PEAK.put (20, new BigDecimal("2.5"));
		DOUBLE_PEAK.put (10, new BigDecimal("2.5"));
		DOUBLE_PEAK.put (1, new BigDecimal("1.3"));
		
		DOUBLE_PEAK.put(0, new BigDecimal("0.0"));

		DOUBLE_PEAK.put (7, new BigDecimal("7.6"));
		DOUBLE_PEAK.put (6, new BigDecimal("10.1"));
		DOUBLE_PEAK.put (5, new BigDecimal("7.6"));
		DOUBLE_PEAK.put (4, new BigDecimal("5.1"));
		DOUBLE_PEAK.put (9, new BigDecimal("3.8"));
		DOUBLE_PEAK.put (8, new BigDecimal("5.1"));

		/////////////////////// EARLY PEAK ///////////////////////////
		EARLY_PEAK.put (19, new BigDecimal("1.3"));
		// Rises to 10.1 at keys 6, 7 and 8, then tails off to 1.0 at key 20; keys 1..10 sum to
		// 66.6 and keys 11..20 to 33.4.
		EARLY_PEAK.put (17, new BigDecimal("2.0"));
		EARLY_PEAK.put (18, new BigDecimal("1.5"));
		EARLY_PEAK.put (15, new BigDecimal("3.8"));
		EARLY_PEAK.put (16, new BigDecimal("2.5"));
		EARLY_PEAK.put (13, new BigDecimal("5.0"));
		EARLY_PEAK.put (14, new BigDecimal("5.0"));
		EARLY_PEAK.put (11, new BigDecimal("6.3"));
		EARLY_PEAK.put (12, new BigDecimal("5.0"));
		EARLY_PEAK.put (3, new BigDecimal("3.8"));
		EARLY_PEAK.put (2, new BigDecimal("2.5"));
		EARLY_PEAK.put (20, new BigDecimal("1.0"));
		EARLY_PEAK.put (10, new BigDecimal("7.5"));
		EARLY_PEAK.put (1, new BigDecimal("1.2"));
		
		EARLY_PEAK.put(0, new BigDecimal("0.0"));

		EARLY_PEAK.put (7, new BigDecimal("10.1"));
		EARLY_PEAK.put (6, new BigDecimal("10.1"));
		EARLY_PEAK.put (5, new BigDecimal("7.5"));
		EARLY_PEAK.put (4, new BigDecimal("5.0"));
		EARLY_PEAK.put (9, new BigDecimal("8.8"));
		EARLY_PEAK.put (8, new BigDecimal("10.1"));

		/////////////////////// FRONT LOADED ///////////////////////////
		FRONT_LOADED.put (19, new BigDecimal("3.5"));
		// Mirror of BACK_LOADED: keys 1 to 10 hold 6.5 and keys 11 to 20 hold 3.5, giving 65 + 35
		// = 100, and the value at k equals BACK_LOADED at 21 − k.
		FRONT_LOADED.put (17, new BigDecimal("3.5"));
		FRONT_LOADED.put (18, new BigDecimal("3.5"));
		FRONT_LOADED.put (15, new BigDecimal("3.5"));
		FRONT_LOADED.put (16, new BigDecimal("3.5"));
		FRONT_LOADED.put (13, new BigDecimal("3.5"));
		FRONT_LOADED.put (14, new BigDecimal("3.5"));
		FRONT_LOADED.put (11, new BigDecimal("3.5"));
		FRONT_LOADED.put (12, new BigDecimal("3.5"));
		FRONT_LOADED.put (3, new BigDecimal("6.5"));
		FRONT_LOADED.put (2, new BigDecimal("6.5"));
		FRONT_LOADED.put (20, new BigDecimal("3.5"));
		FRONT_LOADED.put (1, new BigDecimal("6.5"));
		FRONT_LOADED.put (10, new BigDecimal("6.5"));
		
		FRONT_LOADED.put(0, new BigDecimal("0.0"));

		FRONT_LOADED.put (7, new BigDecimal("6.5"));
		FRONT_LOADED.put (6, new BigDecimal("6.5"));
		FRONT_LOADED.put (5, new BigDecimal("6.5"));
		FRONT_LOADED.put (4, new BigDecimal("6.5"));
		FRONT_LOADED.put (9, new BigDecimal("6.5"));
		FRONT_LOADED.put (8, new BigDecimal("6.5"));

		/////////////////////// LINEAR ///////////////////////////
		LINEAR.put (19, new BigDecimal("5.0"));
		// Every key from 1 to 20 holds 5.0, so 20 × 5.0 = 100 and the running sum at key k is 5k,
		// e.g. 50 at key 10.
		LINEAR.put (17, new BigDecimal("5.0"));
		LINEAR.put (18, new BigDecimal("5.0"));
		LINEAR.put (15, new BigDecimal("5.0"));
		LINEAR.put (16, new BigDecimal("5.0"));
		LINEAR.put (13, new BigDecimal("5.0"));
		LINEAR.put (14, new BigDecimal("5.0"));
		LINEAR.put (11, new BigDecimal("5.0"));
		LINEAR.put (12, new BigDecimal("5.0"));
		LINEAR.put (3, new BigDecimal("5.0"));
		LINEAR.put (2, new BigDecimal("5.0"));
		LINEAR.put (20, new BigDecimal("5.0"));
		LINEAR.put (1, new BigDecimal("5.0"));
		LINEAR.put (10, new BigDecimal("5.0"));
		
		LINEAR.put(0, new BigDecimal("0.0"));

		LINEAR.put (7, new BigDecimal("5.0"));
		LINEAR.put (6, new BigDecimal("5.0"));
		LINEAR.put (5, new BigDecimal("5.0"));
		LINEAR.put (4, new BigDecimal("5.0"));
		LINEAR.put (9, new BigDecimal("5.0"));
		LINEAR.put (8, new BigDecimal("5.0"));

		/////////////////////// OFFSET TRIANGULAR ///////////////////////////
		OFFSET_TRIANGULAR.put (19, new BigDecimal("3.5"));
		// Rises in pairs from 1.0 to a peak of 8.5 at keys 13 and 14, then falls to 3.5; the peak
		// sits past the middle, so keys 1..10 sum to only 37 and keys 11..20 to 63.
		OFFSET_TRIANGULAR.put (17, new BigDecimal("5.0"));
		OFFSET_TRIANGULAR.put (18, new BigDecimal("5.0"));
		OFFSET_TRIANGULAR.put (15, new BigDecimal("7.0"));
		OFFSET_TRIANGULAR.put (16, new BigDecimal("7.0"));
		OFFSET_TRIANGULAR.put (13, new BigDecimal("8.5"));
		OFFSET_TRIANGULAR.put (14, new BigDecimal("8.5"));
		OFFSET_TRIANGULAR.put (11, new BigDecimal("7.5"));
		OFFSET_TRIANGULAR.put (12, new BigDecimal("7.5"));
		OFFSET_TRIANGULAR.put (3, new BigDecimal("2.5"));
		OFFSET_TRIANGULAR.put (2, new BigDecimal("1.0"));
		OFFSET_TRIANGULAR.put (20, new BigDecimal("3.5"));
		OFFSET_TRIANGULAR.put (1, new BigDecimal("1.0"));
		OFFSET_TRIANGULAR.put (10, new BigDecimal("6.5"));
		
		OFFSET_TRIANGULAR.put(0, new BigDecimal("0.0"));

		OFFSET_TRIANGULAR.put (7, new BigDecimal("5.0"));
		OFFSET_TRIANGULAR.put (6, new BigDecimal("3.5"));
		OFFSET_TRIANGULAR.put (5, new BigDecimal("3.5"));
		OFFSET_TRIANGULAR.put (4, new BigDecimal("2.5"));
		OFFSET_TRIANGULAR.put (9, new BigDecimal("6.5"));
		OFFSET_TRIANGULAR.put (8, new BigDecimal("5.0"));

		/////////////////////// THREE STEP ///////////////////////////
		THREE_STEP.put (19, new BigDecimal("4.0"));
		// Three flat levels: 4.0 for keys 1 to 6, 6.5 for keys 7 to 14, 4.0 for keys 15 to 20,
		// giving 6 × 4 + 8 × 6.5 + 6 × 4 = 24 + 52 + 24 = 100.
		THREE_STEP.put (17, new BigDecimal("4.0"));
		THREE_STEP.put (18, new BigDecimal("4.0"));
		THREE_STEP.put (15, new BigDecimal("4.0"));
		THREE_STEP.put (16, new BigDecimal("4.0"));
		THREE_STEP.put (13, new BigDecimal("6.5"));
		THREE_STEP.put (14, new BigDecimal("6.5"));
		THREE_STEP.put (11, new BigDecimal("6.5"));
		THREE_STEP.put (12, new BigDecimal("6.5"));
		THREE_STEP.put (3, new BigDecimal("4.0"));
		THREE_STEP.put (2, new BigDecimal("4.0"));
		THREE_STEP.put (20, new BigDecimal("4.0"));
		THREE_STEP.put (1, new BigDecimal("4.0"));
		THREE_STEP.put (10, new BigDecimal("6.5"));
		
		THREE_STEP.put(0, new BigDecimal("0.0"));
		THREE_STEP.put(7, new BigDecimal("6.5"));
		THREE_STEP.put(6, new BigDecimal("4.0"));
		THREE_STEP.put(5, new BigDecimal("4.0"));
		THREE_STEP.put(4, new BigDecimal("4.0"));
		THREE_STEP.put(9, new BigDecimal("6.5"));
		THREE_STEP.put(8, new BigDecimal("6.5"));

		/////////////////////// TRAPEZOIDAL ///////////////////////////
		TRAPEZOIDAL.put (19, new BigDecimal("1.0"));
		// Rises in pairs through 1.0, 3.5 and 5.5 to a flat top of 7.5 over keys 7 to 14, then
		// falls back symmetrically; each half sums to 50.
		TRAPEZOIDAL.put (17, new BigDecimal("3.5"));
		TRAPEZOIDAL.put (18, new BigDecimal("3.5"));
		TRAPEZOIDAL.put (15, new BigDecimal("5.5"));
		TRAPEZOIDAL.put (16, new BigDecimal("5.5"));
		TRAPEZOIDAL.put (13, new BigDecimal("7.5"));
		TRAPEZOIDAL.put (14, new BigDecimal("7.5"));
		TRAPEZOIDAL.put (11, new BigDecimal("7.5"));
		TRAPEZOIDAL.put (12, new BigDecimal("7.5"));
		TRAPEZOIDAL.put (3, new BigDecimal("3.5"));
		TRAPEZOIDAL.put (2, new BigDecimal("1.0"));
		TRAPEZOIDAL.put (20, new BigDecimal("1.0"));
		TRAPEZOIDAL.put (1, new BigDecimal("1.0"));
		TRAPEZOIDAL.put (10, new BigDecimal("7.5"));
		
		TRAPEZOIDAL.put(0, new BigDecimal("0.0"));

		TRAPEZOIDAL.put (7, new BigDecimal("7.5"));
		TRAPEZOIDAL.put (6, new BigDecimal("5.5"));
		TRAPEZOIDAL.put (5, new BigDecimal("5.5"));
		TRAPEZOIDAL.put (4, new BigDecimal("3.5"));
		TRAPEZOIDAL.put (9, new BigDecimal("7.5"));
		TRAPEZOIDAL.put (8, new BigDecimal("7.5"));

		/////////////////////// TRIANGULAR ///////////////////////////
		TRIANGULAR.put (19, new BigDecimal("1.0"));
		// Steps up by 2.0 every two keys from 1.0 to a peak of 9.0 at keys 9 and 10, then back
		// down symmetrically; each half sums to 2 × (1+3+5+7+9) = 50.
		TRIANGULAR.put (17, new BigDecimal("3.0"));
		TRIANGULAR.put (18, new BigDecimal("3.0"));
		TRIANGULAR.put (15, new BigDecimal("5.0"));
		TRIANGULAR.put (16, new BigDecimal("5.0"));
		TRIANGULAR.put (13, new BigDecimal("7.0"));
		TRIANGULAR.put (14, new BigDecimal("7.0"));
		TRIANGULAR.put (11, new BigDecimal("9.0"));
		TRIANGULAR.put (12, new BigDecimal("9.0"));
		TRIANGULAR.put (3, new BigDecimal("3.0"));
		TRIANGULAR.put (2, new BigDecimal("1.0"));
		TRIANGULAR.put (20, new BigDecimal("1.0"));
		TRIANGULAR.put (1, new BigDecimal("1.0"));
		TRIANGULAR.put (10, new BigDecimal("9.0"));
		
		TRIANGULAR.put(0, new BigDecimal("0.0"));

		TRIANGULAR.put (7, new BigDecimal("7.0"));
		TRIANGULAR.put (6, new BigDecimal("5.0"));
		TRIANGULAR.put (5, new BigDecimal("5.0"));
		TRIANGULAR.put (4, new BigDecimal("3.0"));
		TRIANGULAR.put (9, new BigDecimal("9.0"));
		TRIANGULAR.put (8, new BigDecimal("7.0"));

		/////////////////////// TRIANGULAR DECREASE///////////////////////////
		TRIANGULAR_DECREASE.put (19, new BigDecimal("1.0"));
		// Falls from 9.0 at keys 1 and 2 to 1.0 at keys 19 and 20; keys 1..10 sum to 73 and keys
		// 11..20 to 27.
		TRIANGULAR_DECREASE.put (17, new BigDecimal("1.5"));
		TRIANGULAR_DECREASE.put (18, new BigDecimal("1.5"));
		TRIANGULAR_DECREASE.put (15, new BigDecimal("3.0"));
		TRIANGULAR_DECREASE.put (16, new BigDecimal("3.0"));
		TRIANGULAR_DECREASE.put (13, new BigDecimal("3.5"));
		TRIANGULAR_DECREASE.put (14, new BigDecimal("3.5"));
		TRIANGULAR_DECREASE.put (11, new BigDecimal("4.5"));
		TRIANGULAR_DECREASE.put (12, new BigDecimal("4.5"));
		TRIANGULAR_DECREASE.put (3, new BigDecimal("8.5"));
		TRIANGULAR_DECREASE.put (2, new BigDecimal("9.0"));
		TRIANGULAR_DECREASE.put (20, new BigDecimal("1.0"));
		TRIANGULAR_DECREASE.put (1, new BigDecimal("9.0"));
		TRIANGULAR_DECREASE.put (10, new BigDecimal("5.5"));
		
		TRIANGULAR_DECREASE.put(0, new BigDecimal("0.0"));

		TRIANGULAR_DECREASE.put (7, new BigDecimal("6.5"));
		TRIANGULAR_DECREASE.put (6, new BigDecimal("7.0"));
		TRIANGULAR_DECREASE.put (5, new BigDecimal("7.0"));
		TRIANGULAR_DECREASE.put (4, new BigDecimal("8.5"));
		TRIANGULAR_DECREASE.put (9, new BigDecimal("5.5"));
		TRIANGULAR_DECREASE.put (8, new BigDecimal("6.5"));

		/////////////////////// TRIANGULAR INCREASE///////////////////////////
		TRIANGULAR_INCREASE.put (19, new BigDecimal("9.0"));
		// Mirror of TRIANGULAR_DECREASE: the value at k equals TRIANGULAR_DECREASE at 21 − k (key
		// 10 holds 4.5, as TRIANGULAR_DECREASE does at 11), so the halves sum to 27 and 73.
		TRIANGULAR_INCREASE.put (17, new BigDecimal("8.5"));
		TRIANGULAR_INCREASE.put (18, new BigDecimal("8.5"));
		TRIANGULAR_INCREASE.put (15, new BigDecimal("7.0"));
		TRIANGULAR_INCREASE.put (16, new BigDecimal("7.0"));
		TRIANGULAR_INCREASE.put (13, new BigDecimal("6.5"));
		TRIANGULAR_INCREASE.put (14, new BigDecimal("6.5"));
		TRIANGULAR_INCREASE.put (11, new BigDecimal("5.5"));
		TRIANGULAR_INCREASE.put (12, new BigDecimal("5.5"));
		TRIANGULAR_INCREASE.put (3, new BigDecimal("1.5"));
		TRIANGULAR_INCREASE.put (2, new BigDecimal("1.0"));
		TRIANGULAR_INCREASE.put (20, new BigDecimal("9.0"));
		TRIANGULAR_INCREASE.put (1, new BigDecimal("1.0"));
		TRIANGULAR_INCREASE.put (10, new BigDecimal("4.5"));
		
		TRIANGULAR_INCREASE.put(0, new BigDecimal("0.0"));

		TRIANGULAR_INCREASE.put (7, new BigDecimal("3.5"));
		TRIANGULAR_INCREASE.put (6, new BigDecimal("3.0"));
		TRIANGULAR_INCREASE.put (5, new BigDecimal("3.0"));
		TRIANGULAR_INCREASE.put (4, new BigDecimal("1.5"));
		TRIANGULAR_INCREASE.put (9, new BigDecimal("4.5"));
		TRIANGULAR_INCREASE.put (8, new BigDecimal("3.5"));
	}
}
