/*
 * Holds fourteen values, each built once by a1.a_2 from an Int key, one of the ComposableLambda
 * objects and false, and each exposed as a static field through @JvmField.
 */
package app.product

/**
 * The field number does not follow the lambda number: itemContent-1 wraps ComposableLambda1,
 * fields 2 to 9 wrap ComposableLambda7 to ComposableLambda14, and fields 10 to 14 wrap
 * ComposableLambda2 to ComposableLambda6.
 */
object ComposableSingletons {
    @JvmField
    val `itemContent-1` = a1.a_2(
        1552215884,
        ComposableLambda1,
        false,
    )

    @JvmField
    val `itemContent-2` = a1.a_2(
        1248086467,
        ComposableLambda7,
        false,
    )

    @JvmField
    val `itemContent-3` = a1.a_2(
        -883578620,
        ComposableLambda8,
        false,
    )

    @JvmField
    val `itemContent-4` = a1.a_2(
        1279723589,
        ComposableLambda9,
        false,
    )

    @JvmField
    val `itemContent-5` = a1.a_2(
        -851941498,
        ComposableLambda10,
        false,
    )

    @JvmField
    val `itemContent-6` = a1.a_2(
        -1854246327,
        ComposableLambda11,
        false,
    )

    @JvmField
    val `itemContent-7` = a1.a_2(
        -1549732974,
        ComposableLambda12,
        false,
    )

    @JvmField
    val `itemContent-8` = a1.a_2(
        1311360711,
        ComposableLambda13,
        false,
    )

    @JvmField
    val `itemContent-9` = a1.a_2(
        -820304376,
        ComposableLambda14,
        false,
    )

    @JvmField
    val `itemContent-10` = a1.a_2(
        1342997833,
        ComposableLambda2,
        false,
    )

    @JvmField
    val `itemContent-11` = a1.a_2(
        402981248,
        ComposableLambda3,
        false,
    )

    @JvmField
    val `itemContent-12` = a1.a_2(
        982537353,
        ComposableLambda4,
        false,
    )

    /**
     * Only this field wraps ComposableLambda5, whose invoke calls m0.f3.b instead of m0.o6_2.b.
     */
    @JvmField
    val `itemContent-13` = a1.a_2(
        1654370247,
        ComposableLambda5,
        false,
    )

    @JvmField
    val `itemContent-14` = a1.a_2(
        -788667254,
        ComposableLambda6,
        false,
    )
}
