/*
 * Holds a cubic polynomial's four coefficients and evaluates it; a separate static helper splits
 * an integer list into runs of consecutive values.
 */
package com.quaviza.util;

import java.util.ArrayList;

public class CubicCurve {
    float constant;
    float linear;
    float quadratic;
    float cubic;

    public CubicCurve(float constant, float linear, float quadratic, float cubic) {
        this.constant = constant;
        this.linear = linear;
        this.quadratic = quadratic;
        this.cubic = cubic;
    }

    public float evaluate(float x) {
        // Horner's form needs only three multiplications: coefficients 1, 2, 3, 4 at x=2 give
        // ((4*2+3)*2+2)*2+1 = 49.
        return (((cubic*x + quadratic)*x + linear)*x + constant);
    }


    // Splits a list of integers into runs of consecutive values.
    public static ArrayList groupConsecutive(ArrayList r) {
        ArrayList result = new ArrayList();
        ArrayList currentArray = null;
        for (Integer i : (ArrayList<Integer>) r) {
            // A new run starts whenever a value is not one more than the last value kept, so
            // [1,2,3,5,6,9] gives [[1,2,3],[5,6],[9]].
            if (currentArray == null || (int)currentArray.get(currentArray.size() -1) + 1 != i) {
                currentArray = new ArrayList();
                result.add(currentArray);
            }
            currentArray.add((int)i);
        }
        return result;
    }
}
