/*
 * Converts colors between CIE XYZ and the Oklab space. The forward path multiplies XYZ by
 * `xyzToLmsMatrix`, takes a signed cube root, then multiplies by `lmsPrimeToLabMatrix`. The
 * reverse path runs the inverses in the opposite order: the inverse Lab matrix, a cube, then the
 * inverse LMS matrix. Inputs on the Lab side are clamped to L in [0,1] and a, b in [-0.5,0.5],
 * matching the min and max getters. Methods that take a FloatArray overwrite it in place and
 * return the same array.
 */
package app.color

import graphics.ColorUtils
import math.MathUtil
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sign

/**
 * Oklab perceptual color space.
 */
class OklabColorSpace : NavTarget("Oklab", ColorModel.RGB, 0b10001) {
    companion object {
        /**
         * This matrix is built by combining a fixed matrix with a Bradford chromatic adaptation
         * between the two given white points, so adaptation is included in the XYZ-to-LMS step.
         */
        @JvmField
        val xyzToLmsMatrix: FloatArray = ColorMatrix.multiply(
            floatArrayOf(
                +0.818933f, +0.032984544f, +0.0482003f,
                +0.36186674f, +0.9293119f, +0.26436627f,
                -0.12885971f, +0.03614564f, +0.6338517f
            ),
            ColorMatrix.chromaticAdaptation(
                Adaptation.Bradford.matrix,
                floatArrayOf(0.964212f, 1.0f, 0.8251883f),
                floatArrayOf(0.95042855f, 1.0f, 1.0889004f)
            )
        )

        @JvmField
        val lmsPrimeToLabMatrix: FloatArray = floatArrayOf(
            +0.21045426f, +1.9779985f, +0.025904037f,
            +0.7936178f, -2.4285922f, +0.78277177f,
            -0.004072047f, +0.4505937f, -0.80867577f
        )

        /**
         * The inverses are computed once from the forward matrices, so a change to either forward
         * matrix carries over to the reverse conversions.
         */
        @JvmField
        val lmsToXyzMatrix: FloatArray = ColorMatrix.invert(xyzToLmsMatrix)

        @JvmField
        val labToLmsMatrix: FloatArray = ColorMatrix.invert(lmsPrimeToLabMatrix)
    }

    override fun getMinValue(component: Int): Float {
        return if (component == 0) 0.0f else -0.5f
    }

    override fun getMaxValue(component: Int): Float {
        return if (component == 0) 1.0f else +0.5f
    }

    // Returns X in the upper and Y in the lower 32 bits.
    override fun labToXy(v0: Float, v1: Float, v2: Float): Long {
        // Clamping here means out-of-range Lab values map to the nearest edge color instead of
        // growing without bound after cubing.
        val L = MathUtil.clamp(v0, 0.0f, 1.0f)
        val a = MathUtil.clamp(v1, -0.5f, +0.5f)
        val b = MathUtil.clamp(v2, -0.5f, +0.5f)

        val M = labToLmsMatrix
        val l_ = ColorMatrix.component0(M, L, a, b)
        val m_ = ColorMatrix.component1(M, L, a, b)
        val s_ = ColorMatrix.component2(M, L, a, b)

        // Cubing undoes the cube root of the forward path, and keeps the sign: -0.5 cubed is
        // -0.125.
        val l = l_ * l_ * l_
        val m = m_ * m_ * m_
        val s = s_ * s_ * s_

        val X = ColorMatrix.component0(lmsToXyzMatrix, l, m, s)
        val Y = ColorMatrix.component1(lmsToXyzMatrix, l, m, s)

        // Masking is needed because `toLong` sign-extends: Y = -0.0f has raw bits 0x80000000,
        // which would otherwise fill the upper 32 bits with ones and corrupt X.
        return (X.toRawBits().toLong() shl 32) or (Y.toRawBits().toLong() and 0xFFFF_FFFF)
    }

    /**
     * This repeats the `labToXy` steps but returns only the third XYZ component, so a caller can
     * get all three without an array.
     */
    override fun labToZ(v0: Float, v1: Float, v2: Float): Float {
        val L = MathUtil.clamp(v0, 0.0f, 1.0f)
        val a = MathUtil.clamp(v1, -0.5f, +0.5f)
        val b = MathUtil.clamp(v2, -0.5f, +0.5f)

        val M = labToLmsMatrix
        val l_ = ColorMatrix.component0(M, L, a, b)
        val m_ = ColorMatrix.component1(M, L, a, b)
        val s_ = ColorMatrix.component2(M, L, a, b)

        val l = l_ * l_ * l_
        val m = m_ * m_ * m_
        val s = s_ * s_ * s_

        return ColorMatrix.component2(lmsToXyzMatrix, l, m, s)
    }

    override fun labToXyz(v: FloatArray): FloatArray {
        v[0] = MathUtil.clamp(v[0], 0.0f, 1.0f)
        v[1] = MathUtil.clamp(v[1], -0.5f, +0.5f)
        v[2] = MathUtil.clamp(v[2], -0.5f, +0.5f)
        ColorMatrix.transform(labToLmsMatrix, v)

        v[0] = v[0] * v[0] * v[0]
        v[1] = v[1] * v[1] * v[1]
        v[2] = v[2] * v[2] * v[2]

        ColorMatrix.transform(lmsToXyzMatrix, v)
        return v
    }

    override fun xyzToRgb(x: Float, y: Float, z: Float, alpha: Float, eotf: NavTarget): Long {
        val M = xyzToLmsMatrix
        val l_ = ColorMatrix.component0(M, x, y, z)
        val m_ = ColorMatrix.component1(M, x, y, z)
        val s_ = ColorMatrix.component2(M, x, y, z)

        // `pow` on a negative base gives NaN, so the root is taken of the absolute value and the
        // sign is restored: -8 gives -2.
        val l = sign(l_) * abs(l_).pow(0.3333333333333333f)
        val m = sign(m_) * abs(m_).pow(0.3333333333333333f)
        val s = sign(s_) * abs(s_).pow(0.3333333333333333f)

        val M2 = lmsPrimeToLabMatrix
        return ColorUtils.packRGB(
            ColorMatrix.component0(M2, l, m, s),
            ColorMatrix.component1(M2, l, m, s),
            ColorMatrix.component2(M2, l, m, s), alpha, eotf)
    }

    override fun xyzToOklab(v: FloatArray): FloatArray {
        ColorMatrix.transform(xyzToLmsMatrix, v)
        v[0] = sign(v[0]) * abs(v[0]).pow(0.3333333333333333f)
        v[1] = sign(v[1]) * abs(v[1]).pow(0.3333333333333333f)
        v[2] = sign(v[2]) * abs(v[2]).pow(0.3333333333333333f)
        ColorMatrix.transform(lmsPrimeToLabMatrix, v)
        return v
    }
}
