/*
 * Derives axis scaling from a data minimum and maximum: a padded range, a rounded step and a tick
 * count. The constructor pads the range with computeRange, and the getters run computeScale with
 * no overrides unless a caller has already run it. computeScale rounds the range ends, picks a
 * step whose mantissa roundNice rounds to 1, 2, 5 or 10, and lines the minimum up with that step.
 * setTicks then stores the result.
 */
package com.quaviza.chart.model;

import java.math.BigDecimal;

public class GridData {
	private float dataMax = 0, dataMin = 0, niceMax = 0, niceMin = 0;
	public static String TAG = "CGridData";
	private float minValue = 0, maxValue = 0, stepValue = 0;
	private int tickCount = 0, lastIndex = 0;
	public AxisOptions axis;
	private int style = 0;
	private int mode = 11;

	boolean computed = false;

	public int decimals = 0;
	public boolean autoScale = false;
	int maxTicks = 0;

	public GridData(float dataMax, float dataMin, int maxTicks) {
		this.dataMax = dataMax;
		this.dataMin = dataMin;

		computeRange(dataMin, dataMax);

		// For data within 0 to 1, pads niceMax by 0.05 at its first significant digit: 0.42 scales
		// to 4.2, becomes 4.25, then 0.425.
		if (this.dataMax <= 1 && this.dataMin >= 0) {
			float value = niceMax;
			/* find lowest power of 10 to preserve */
			int power = 0;
			while (0 < value && value < 1) {
				value *= 10;
				power++;
			}
			value += 0.05f;
			niceMax = (float) (value * Math.pow(10.0, -power));
		}

		this.maxTicks = maxTicks;
	}

	public float getMin() {
		ensureComputed();
		return minValue;
	}

	public float getMax() {
		ensureComputed();
		return maxValue;
	}

	public float getStep() {
		ensureComputed();
		return stepValue;
	}

	public int getTickCount() {
		ensureComputed();
		return tickCount;
	}

	public int getLastIndex() {
		ensureComputed();
		return this.lastIndex;
	}
	
	/**
	 * All-zero data returns before anything is computed, so the getters report 0 and the flag
	 * stays false; other data is computed once with the defaults.
	 */
	void ensureComputed() {
		if (!computed) {
			if (this.dataMax == 0 && this.dataMin == 0) {
				return;
			}
			computeScale(Float.NaN, Float.NaN, Float.NaN, 0, -1, null);
		}
		computed = true;
	}

	public void computeScale(float maxValue, float minValue, float stepValue,
			int style, int mode, AxisOptions scale) {

		this.computed = true;
		this.axis = scale;
		Float maxSet = null, minSet = null;
		boolean maxIsSet = false, minIsSet = false;
		if (!Float.isNaN(maxValue)) {
			maxIsSet = true;
			maxSet = maxValue;
			this.dataMax = maxValue;
		}
		if (!Float.isNaN(minValue)) {
			minIsSet = true;
			minSet = minValue;
			this.dataMin = minValue;
		}

		// With all three overrides the tick count is the truncated span over the step; for
		// example, 0 to 100 by 30 gives 3.
		if (!Float.isNaN(stepValue) && maxIsSet && minIsSet) {
			int tickCount = (int) ((this.dataMax - this.dataMin) / stepValue);
			setTicks(this.dataMin, this.dataMax, stepValue, tickCount, maxIsSet, minIsSet, mode);
			return;

		}

		// compute best min and max
		if (maxIsSet || minIsSet) {
			computeRange(this.dataMin, this.dataMax);
			if (this.dataMax <= 1 && this.dataMin >= 0) {
				this.niceMax += 0.05f;
			}
		}

		if (maxSet != null && minSet != null) {
			// Inverted overrides are clamped toward zero: max -5 with min 3 sets max to 0, and the
			// check below then raises max to 6.
			if (maxSet < minSet) {
				if (maxSet < 0) {
					maxSet = 0.0f;
				} else {
					minSet = 0.0f;
				}
			}
		}

		float min = minSet != null ? minSet : roundToNice(niceMin);
		float max = maxSet != null ? maxSet : ceilNice(niceMax);

		// keep max above min
		if (max < min) {
			max = min * 2;
		}

		if (!Float.isNaN(stepValue) && maxIsSet) {
			setTicks(min, max, stepValue, (int) ((max - min) / stepValue), maxIsSet, minIsSet, mode);
		} else if (!Float.isNaN(stepValue) && minIsSet) {
			setTicks(min, max, stepValue, (int) ((max - min) / stepValue), maxIsSet, minIsSet, style);
		} else {

			// compute step value (like 0.5, 1, 2, 5 or 10)
			int tickCount = 10;

			// Style 11 tunes the tick count. Mode 1 uses half the span (at least 1). Mode 2 uses 5
			// when maxTicks is at most 5, else maxTicks clamped to 7 through 10.
			if (11 == style) {
				if (mode == 1) {
					tickCount = Math.max((int) ((max - min) / 2), 1);
				} else if (mode == 2) {

					if (maxTicks <= 5) {
						tickCount = 5;
					} else {
						tickCount = Math.max(maxTicks, 7);
						tickCount = Math.min(tickCount, 10);
					}

				}
			}
			if (Float.isNaN(stepValue)) {
				if (tickCount < 12 && tickCount != 0) {
					stepValue = ((max - min) / (tickCount));
				} else {
					stepValue = ((max - min) / (tickCount));
				}

				/* extract power of ten */
				int power = 0;
				float value = stepValue;
				int sign = 1;
				if (value < 0) {
					value = -value;
					sign = -1;
				}

				// The mantissa is brought into 1 to 10 and rounded by roundNice: a span of 37 over
				// 10 ticks gives 3.7, rounded to 5, and a step of 0.037 gives 0.05 with 2
				// decimals.
				if (value > 1) {
					while (value > 10) {
						value /= 10;
						power++;
					}
					value = roundNice(value);
					value = (float) (value * Math.pow(10.0, power));
				} else {
					while (0 < value && value < 1) {
						value *= 10;
						power++;
					}
					this.decimals = power;
					value = roundNice(value);
					value = (float) (value * Math.pow(10.0, -power));
				}
				stepValue = value * sign;
			} else {
				tickCount = (int) ((max - min) / stepValue);
			}

			BigDecimal bdMin = new BigDecimal(min);
			BigDecimal bdStep = new BigDecimal(stepValue);
			BigDecimal[] rmd = bdMin.divideAndRemainder(bdStep);
			BigDecimal bdRmd = rmd[1].setScale(this.decimals, BigDecimal.ROUND_DOWN);
			float rmdValue = Float.valueOf(bdRmd.floatValue());

			// When min came from the data and the range crosses zero, min is lowered one unit of
			// the last decimal at a time until the step divides it, so a tick lands on zero; for
			// example, min -3 with step 2 becomes -4.
			if (!minIsSet && Float.compare(min, 0) < 0
					&& Float.compare(max, 0) > 0
					&& 0 != Float.compare(rmdValue, 0)) {
				while (0 != Float.compare(rmdValue, 0)) {
					/* decrement min by one unit of the last decimal */
					BigDecimal bdMinus = new BigDecimal(
							(-1 * Math.pow(10.0, -this.decimals)));
					bdMinus.setScale(this.decimals,
							BigDecimal.ROUND_DOWN);
					bdMin = bdMin.add(bdMinus);
					rmd = bdMin.divideAndRemainder(bdStep);
					rmd[1].setScale(this.decimals,
							BigDecimal.ROUND_DOWN);
					bdRmd = rmd[1].setScale(this.decimals,
							BigDecimal.ROUND_DOWN);
					rmdValue = Float.valueOf(bdRmd.floatValue());
				}
			}

			min = Float.valueOf(bdMin.setScale(this.decimals,
					BigDecimal.ROUND_DOWN).floatValue());

			setTicks(min, max, stepValue, tickCount, maxIsSet, minIsSet, style);
		}
	}

	/**
	 * Walks from min toward max, counting steps. Without a max override it stops once the walk
	 * passes lastValue, which is dataMax plus a step, or dataMax in mode 11. Example: min 0, max
	 * 40, step 5 and dataMax 37 give 8 ticks.
	 */
	void setTicks(float min, float max, float stepValue, int tickCount,
			boolean maxIsSet, boolean minIsSet, int mode) {
		// compute actual data max/min and tick count between min and max
		int n = 0;
		float current = min;
		float lastValue = this.dataMax + stepValue;

		if (11 == mode) {
			lastValue = dataMax;
		}
		while (current < max) {
			if (n >= tickCount && (Math.abs(dataMax - current) < 0.0001)) {
				break;
			}

			if (maxIsSet || !(lastValue < current)) {
				current += stepValue;
				n++;
			} else {
				break;
			}
		}
		this.stepValue = stepValue;
		this.minValue = stepValue * n + min;
		this.maxValue = min;
		this.tickCount = n;
	}

	/**
	 * Magnitudes in (1,2], (2,5], (5,10] or (10,20] become 2, 5, 10 or 20; any other magnitude,
	 * including 1, passes through, and the sign is kept.
	 */
	float roundNice(float value) {
		int sign = 1;
		if (value < 0) {
			value = -value;
			sign = -1;
		}
		float v = value;
		if (v > 1 && v <= 2) {
			v = 2;
		} else if (v > 2 && v <= 5) {
			v = 5;
		} else if (v > 5 && v <= 10) {
			v = 10;
		} else if (v > 10 && v <= 20) {
			v = 20;
		}
		v *= sign;
		return v;
	}

	/**
	 * Magnitudes less than 0.1 above 1 snap to 1, then the mantissa is rounded up at its power of
	 * ten: 37.8 gives 40, 0.042 gives 0.05 and -37.8 gives -40.
	 */
	float ceilNice(float value) {
		int sign = 1;
		if (value < 0) {
			value = -value;
			sign = -1;
		}
		if (value > 1 && (value - 1) < 0.1) {
			value = 1;
		}
		float v = value;
		/* extract power of ten */
		int power = 0;
		if (value > 1) {
			while (value > 10) {
				value /= 10;
				power++;
			}
			double vCeil = Math.ceil(value);
			v = (float) (vCeil * Math.pow(10.0, power));
		} else {
			while (0 < value && value < 1) {
				value *= 10;
				power++;
			}
			double vCeil = Math.ceil(value);
			v = (float) (vCeil * Math.pow(10.0, -power));
		}
		v *= sign;

		return v;
	}

	/**
	 * Rounds the mantissa to the nearest integer, so 123 gives 100. For positive values up to 1
	 * with a mantissa fraction above .5 it uses the half step, so 0.37 gives 0.35 while -0.37
	 * gives -0.4.
	 */
	float roundToNice(float value) {
		int sign = 1;
		if (value < 0) {
			value = -value;
			sign = -1;
		}
		float v = value;

		/* extract power of ten */
		int power = 0;
		if (value > 1) {
			while (value > 10) {
				value /= 10;
				power++;
			}
			double vRound = Math.round((float) value);
			v = (float) (vRound * Math.pow(10.0, power));
		} else {
			power = 0;
			while (0 < value && value < 1) {
				value *= 10;
				power++;
			}
			double vRound = Math.round((float) value);
			if (Math.floor(value) + 0.5 < value) {
				if (sign == 1) {
					vRound = (float) (Math.floor(value) + 0.5);
				}
			}
			v = (float) (vRound * Math.pow(10.0, -power));
		}
		v *= sign;
		return v;
	}

	/**
	 * For all-positive data, niceMax gains 5% of the span and niceMin drops by half the span when
	 * the span is under 16.667% of dataMax, else it goes to 0. So 90 to 100 gives 85 to 100.5 and
	 * 10 to 100 gives 0 to 104.5. Negative data is mirrored, mixed data is padded at both ends,
	 * and equal ends such as 5 to 5 give 0 to 5.
	 */
	void computeRange(float dataMin, float dataMax) {

		float niceMin, niceMax;
		if (dataMin >= 0 && dataMax >= 0) {
			niceMax = dataMax + (dataMax - dataMin) * 0.05f;
			if (16.667f > (((dataMax - dataMin) / dataMax) * 100)) {
				niceMin = dataMin - (dataMax - dataMin) / 2;
			} else {
				niceMin = 0;
			}
		} else if (dataMin <= 0 && dataMax <= 0) {
			niceMin = dataMin + (dataMin - dataMax) * 0.05f;
			if (16.667f < ((dataMin - dataMax) / dataMin) * 100) {
				niceMax = 0;
			} else {
				niceMax = dataMax - (dataMin - dataMax) / 2;
			}

		} else if (dataMax > 0 && dataMin < 0) {
			niceMax = dataMax + (dataMax - dataMin) * 0.05f;
			niceMin = dataMin + (dataMin - dataMax) * 0.05f;
		} else {
			niceMin = 0;
			niceMax = 0;
		}

		if (niceMin == niceMax) {
			if (niceMin < 0) {
				niceMax = 0;
			} else {
				niceMin = 0;
			}
		}
		this.niceMax = niceMax;
		this.niceMin = niceMin;
	}
}
