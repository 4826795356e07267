/*
 * Pairs each of twelve named resource curves with its point map from ResourceCurvesConstants,
 * keyed by Integer with BigDecimal values. getDefaultCurves walks the constants in declaration
 * order and wraps each as a ResourceCurveTestRO with its display name, flag Y and map. The result
 * is one list entry per constant, in the order declared here.
 */
package com.pelsavia.intgtest.enums.dictionaries;

import com.pelsavia.intgtest.constants.dictionaries.ResourceCurvesConstants;
import com.pelsavia.intgtest.ro.dictionaries.ResourceCurveTestRO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public enum ResourceCurves {

	BACK_LOADED("Back Loaded", ResourceCurvesConstants.BACK_LOADED),

	BELL_SHAPED("Bell Shaped", ResourceCurvesConstants.BELL_SHAPED),

	DOUBLE_PEAK("Double Peak", ResourceCurvesConstants.DOUBLE_PEAK),

	EARLY_PEAK("Early Peak", ResourceCurvesConstants.EARLY_PEAK),

	FRONT_LOADED("Front Loaded", ResourceCurvesConstants.FRONT_LOADED),

	LINEAR("Linear", ResourceCurvesConstants.LINEAR),

	OFFSET_TRIANGULAR("Offset Triangular", ResourceCurvesConstants.OFFSET_TRIANGULAR),

	THREE_STEP("Three Step", ResourceCurvesConstants.THREE_STEP),

	TRAPEZOIDAL("Trapezoidal", ResourceCurvesConstants.TRAPEZOIDAL),

	TRIANGULAR("Triangular", ResourceCurvesConstants.TRIANGULAR),

	TRIANGULAR_DECREASE("Triangular Decrease", ResourceCurvesConstants.TRIANGULAR_DECREASE),

	TRIANGULAR_INCREASE("Triangular Increase", ResourceCurvesConstants.TRIANGULAR_INCREASE);

	private final String m_curveName;
	/**
	 * Returned as is by getCurve, so every caller gets the same map reference that this constant
	 * holds.
	 */
	private final Map<Integer, BigDecimal> m_curve;

	ResourceCurves(String curveName, Map<Integer, BigDecimal> curve) {
		m_curveName = curveName;
		m_curve = curve;
	}

	public Map<Integer, BigDecimal> getCurve() {
		return m_curve;
	}

	public String getCurveName() {
		return m_curveName;
	}

	/**
	 * Builds a new list on each call, so adding to or removing from the returned list does not
	 * change lists returned to other callers.
	 */
	public static List<ResourceCurveTestRO> getDefaultCurves() {
		List<ResourceCurveTestRO> defaultCurves = new ArrayList<>();
		for (ResourceCurves curve : ResourceCurves.values()) {
			// Each curve gets the flag value Y, and the constant's own map reference is passed to
			// the constructor.
			defaultCurves.add(new ResourceCurveTestRO(curve.getCurveName(), "Y", curve.getCurve()));
		}
		return defaultCurves;
	}
}
