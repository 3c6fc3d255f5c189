package com.quaviza.util;

/**
 * Least-squares polynomial fit. 'degree' is the number of coefficients, not the highest power, so
 * degree 3 fits c0 + c1*x + c2*x^2.
 */
public class PolynomialFit {
    private double[] xs;
    private double[] ys;
    private double[] weights;
    private int degree;
    private double[] coefficients;

    public PolynomialFit(double[] xs, double[] ys, int degree) {
        if ( xs == null || ys == null || xs.length < 2 || xs.length != ys.length || degree < 2 )
            throw new IllegalArgumentException("IllegalArgumentException occurred.");

        this.xs = xs;
        this.ys = ys;
        // Every weight is 1, which makes this an ordinary unweighted fit.
        this.degree = degree;
        this.weights = new double [xs.length];
        for (int i = 0; i < xs.length; ++i) {
            this.weights[i] = 1;
        }
        // With fewer points than 'degree' nothing is fitted, coefficients stay null and evaluate
        // returns 0.
        compute();
    }

    public double evaluate(double x) {
        double y = 0;
        if (coefficients != null )
            for(int i = 0; i < coefficients.length; ++i) {
                y += coefficients[i] * Math.pow(x, i);
            }
        return y;
    }

    private void compute() {
        if ( xs == null || ys == null || xs.length <= 1 || xs.length != ys.length || xs.length < degree || degree < 2 ){
            return;
        }
        // 在求解矩阵之前，先计算需要的方阵和向量元素
        double[] sumXPowers = new double[(degree - 1) * 2 + 1];
        // sumXPowers[k] is the weighted sum of x^k for k from 0 to 2*(degree-1). For example,
        // degree 3 needs k = 0..4.
        for (int i = 0; i < sumXPowers.length; ++i) {
            for (int item = 0; item < xs.length; ++item) {
                // one of the XtX items
                sumXPowers[i] += Math.pow(xs[item], i) * weights[item];
            }
        }
        // XtY[i] is the weighted sum of y*x^i, the right-hand side of the normal equations.
        double[] XtY = new double [degree];
        for (int i = 0; i < XtY.length; ++i) {
            for (int item = 0; item < xs.length; ++item) {
                XtY[i] += Math.pow(xs[item], i)  * ys[item] * weights[item];
            }
        }
        // Now we can fill the matrix equation
        double[][] XtX = new double [degree][degree];
        // Entry (r, c) depends only on r + c, so one sum of powers fills a whole anti-diagonal.
        for (int r = 0; r < degree; ++r)
            for (int c = 0; c < degree; ++c) {
                XtX[r][c] = sumXPowers[r + c];
            }
        // 'coefficients' holds one coefficient for each power of 'x' in ascending order.
        coefficients =  solveLinearSystem(XtX, XtY);
    }

    // Solve the system Ax = b where
    // A is a square matrix (present as a two dimensional array of dimensions N * N),
    // b is a vector (present as an one dimension array of length N).
    private double[] solveLinearSystem(double[][] A, double[] b) {
        // A null result here leaves coefficients null.
        if ( A == null || b == null || A.length == 0 || A.length != b.length )
            return null;

        for (double[] z : A)
            if ( z == null || z.length != A.length )
                return null;

        // N 是矩阵阶数减一
        int N = A.length - 1;
        double[] x = new double [N + 1];
        // only one equation, then simple
        if (N == 0) {
            x[0] = b[0] / A[0][0];
        }
        else{
            double[][] B = new double [N][N];
            double[] B_b = new double [N];

            // find the first non-zero element to use as pivot
            int row = -1;
            int col = -1;
            // The pivot is the first nonzero entry found scanning row by row. An all-zero matrix
            // gives null.
            loop:
            for (int i = 0; i < N + 1; ++i) {
                for (int j = 0; j < N + 1; ++j) {
                    if (A[i][j] != 0) {
                        row = i;
                        col = j;
                        break loop;
                    }
                }
            }
            if (col == -1)
                return null;
            int exclude = row;
            // now row and col give the pivot; row 'exclude' is eliminated from the others.

            int m = 0;
            // Each other row becomes pivot*row_i - A[i][col]*pivotRow, which zeroes column col
            // without dividing. The system shrinks by one per recursion level.
            for (int i = 0; i < N + 1; ++i) {
                if (i == exclude)
                    continue;
                // now for column b
                B_b[m] = b[i] * A[exclude][col] - b[exclude] * A[i][col];
                // now to get B, with column 'col' be ignored:
                // each row is multiplied with the pivot and the same
                // multiple of the pivot row is subtracted
                int n = 0;
                for (int j = 0; j < N + 1; ++j) {
                    if (j == col)
                        continue;
                    B[m][n] = A[i][j] * A[exclude][col] - A[exclude][j] * A[i][col];
                    ++n;
                }
                ++m;
            }
            // We got B now, B is a N * N matrix, B_b is 1 * N Vector

            double[] y = solveLinearSystem(B, B_b);
            if (y == null)
                return null;
            // Assign the value of x
            double b_value = b[exclude];
            int i = 0;
            // Back-substitution through the pivot row: x[col] = (b[exclude] - sum of
            // A[exclude][z]*x[z]) / pivot.
            for (int z = 0; z < N + 1; ++z) {
                if (z == col)
                    continue;
                b_value -= A[exclude][z] * y[i];
                x[z] = y[i];
                ++i;
            }
            x[col] = b_value / A[exclude][col];
        }
        return x;
    }
}
