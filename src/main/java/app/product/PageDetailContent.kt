/*
 * Builds a placeholder skeleton for the page detail screen through direct calls on the composer c.
 * One column holds a small box, a row of three larger boxes, another small box, a second row of
 * three, and a final box. Each container opens with the same fixed sequence: a group key, a
 * policy, two values read from c, a guard on c.x(), a branch on c.m() and two writes. Each closes
 * with c.I(), c.J(), c.I(), c.I().
 */
package app.product

import app.language.UiUtils
import app.placeholder.PlaceholderScreens

/**
 * Placeholder layout: a column of rounded boxes with two rows of three boxes inside.
 */
internal val sectionComboPageDetailContent = object : (s0.j_2, Int) -> Unit
{
	override fun invoke(c: s0.j_2, flags: Int)
	{
		// When the flags masked with 0x0B equal 0x02 and c.v() returns true, only c.z() runs and
		// none of the layout below is emitted.
		if ((flags and 0x0B) == 0x02 && c.v())
			c.z()
		else
		{
			// The column's modifier passes 16.0f; the fact value read below is reused when opening
			// both rows.
			val modfy = androidx.compose.foundation.layout.f_2.d(androidx.compose.ui.e_2.a_2.b, 16.0f)
			c.e(-483455358)
			val mcNewCol = c0.q_2.a(
				c0.c_2.c,
				e1.a_2.a_3.k, c
			)
			c.e(-1323940314)
			val compos = c.F()
			val lobd = c.C()
			val fact = z1.e_2.a_2.b_4
			val mfact = x1.t.a(modfy)
			// If c.x() is not an s0.d_2, m0.d1_2.u() is called and an IllegalStateException aborts
			// the whole layout; both rows repeat this guard.
			if (c.x() !is s0.d_2)
			{
				m0.d1_2.u()
				throw IllegalStateException()
			}
			c.u()
			if (c.m())
				c.t(fact)
			else
				c.D()
			s0.j3_2.a(c, mcNewCol, z1.e_2.a_2.f_4)
			s0.j3_2.a(c, lobd, z1.e_2.a_2.e_4)
			// c0.j_2.d runs when c.m() is true or c.f() differs from the compos value read
			// earlier; the rows decide the same call from the boolean of
			// androidx.activity.result.d_2.e combined with the c.f() comparison.
			if (c.m() || c.f() != compos)
				c0.j_2.d(compos, c, compos, z1.e_2.a_2.i)
			com.google.android.gms.internal.mlkit_common.c_2.f(
				0,
				mfact,
				s0.o2_2(c), c, 2058660585
			)
			// First box: the base modifier gets 0, 0, 0, 13 with a trailing 7, a 4.0f shape, the
			// placeholder colour and the pair 60, 8; the box after each row differs only in
			// passing 0, 10, 0, 13 with 5.
			c0.i_2.a(
				UiUtils.applyRotation(
					androidx.compose.foundation.layout.g_2.o(
						androidx.compose.foundation.c_2.c(
							androidx.activity.ThemeHelper.layerWithShape(
								androidx.compose.foundation.layout.f_2.h(
									androidx.compose.ui.e_2.a_2.b,
									0.0f, 0.0f, 0.0f, 13.0f, 7
								),
								i0.g_2.a(4.0f)
							), PlaceholderScreens.placeholderColor
						), 60.0f, 8.0f
					)
				)
				, c, 0
			)
			c.e(693286680)
			val mrcrw = c0.s1_2.a(
				c0.c_2.a,
				e1.a_2.a_3.i, c
			)
			c.e(-1323940314)
			val crw2 = c.F()
			val lrw2 = c.C()
			val frc = x1.t.a(androidx.compose.ui.e_2.a_2.b)
			if (c.x() !is s0.d_2)
			{
				m0.d1_2.u()
				throw IllegalStateException()
			}
			c.u()
			if (c.m())
				c.t(fact)
			else
				c.D()
			if (androidx.activity.result.d_2.e(c, mrcrw, z1.e_2.a_2.f_4, c, lrw2, z1.e_2.a_2.e_4) || c.f() != crw2)
				c0.j_2.d(crw2, c, crw2, z1.e_2.a_2.i)
			com.google.android.gms.internal.mlkit_common.c_2.f(
				0, frc,
				s0.o2_2(c), c, 2058660585
			)
			// Row boxes use a 5.0f shape and the pair 90, 30; the first passes 0.0f as the leading
			// value with 7, the second and third pass 10.0f with 6.
			c0.i_2.a(
				UiUtils.applyRotation(
					androidx.compose.foundation.layout.g_2.o(
						androidx.compose.foundation.c_2.c(
							androidx.activity.ThemeHelper.layerWithShape(
								androidx.compose.foundation.layout.f_2.h(
									androidx.compose.ui.e_2.a_2.b,
									0.0f, 0.0f, 0.0f, 13.0f, 7
								),
								i0.g_2.a(5.0f)
							),
							PlaceholderScreens.placeholderColor
						), 90.0f, 30.0f
					)
				), c, 0
			)
			c0.i_2.a(
				UiUtils.applyRotation(
					androidx.compose.foundation.layout.g_2.o(
						androidx.compose.foundation.c_2.c(
							androidx.activity.ThemeHelper.layerWithShape(
								androidx.compose.foundation.layout.f_2.h(
									androidx.compose.ui.e_2.a_2.b,
									10.0f, 0.0f, 0.0f, 13.0f, 6
								),
								i0.g_2.a(5.0f)
							),
							PlaceholderScreens.placeholderColor
						), 90.0f, 30.0f
					)
				), c, 0
			)
			c0.i_2.a(
				UiUtils.applyRotation(
					androidx.compose.foundation.layout.g_2.o(
						androidx.compose.foundation.c_2.c(
							androidx.activity.ThemeHelper.layerWithShape(
								androidx.compose.foundation.layout.f_2.h(
									androidx.compose.ui.e_2.a_2.b,
									10.0f, 0.0f, 0.0f, 13.0f, 6
								),
								i0.g_2.a(5.0f)
							),
							PlaceholderScreens.placeholderColor
						), 90.0f, 30.0f
					)
				), c, 0
			)
			// This sequence ends the first row. Every container here is followed by exactly these
			// four calls after its last child, so changing the nesting means moving both the
			// opening block and this sequence.
			c.I()
			c.J()
			c.I()
			c.I()
			c0.i_2.a(
				UiUtils.applyRotation(
					androidx.compose.foundation.layout.g_2.o(
						androidx.compose.foundation.c_2.c(
							androidx.activity.ThemeHelper.layerWithShape(
								androidx.compose.foundation.layout.f_2.h(
									androidx.compose.ui.e_2.a_2.b,
									0.0f, 10.0f, 0.0f, 13.0f, 5
								),
								i0.g_2.a(4.0f)
							),
							PlaceholderScreens.placeholderColor
						), 60.0f, 8.0f
					)
				), c, 0
			)
			c.e(693286680)
			val mrcrw2 = c0.s1_2.a(
				c0.c_2.a,
				e1.a_2.a_3.i, c
			)
			c.e(-1323940314)
			val crw3 = c.F()
			val lrw3 = c.C()
			val frc2 = x1.t.a(androidx.compose.ui.e_2.a_2.b)
			if (c.x() !is s0.d_2)
			{
				m0.d1_2.u()
				throw IllegalStateException()
			}
			c.u()
			if (c.m())
				c.t(fact)
			else
				c.D()
			if (androidx.activity.result.d_2.e(
					c, mrcrw2, z1.e_2.a_2.f_4, c, lrw3, z1.e_2.a_2.e_4
				) || c.f() != crw3
			)
				c0.j_2.d(crw3, c, crw3, z1.e_2.a_2.i)
			com.google.android.gms.internal.mlkit_common.c_2.f(
				0,
				frc2,
				s0.o2_2(c), c, 2058660585
			)
			c0.i_2.a(
				UiUtils.applyRotation(
					androidx.compose.foundation.layout.g_2.o(
						androidx.compose.foundation.c_2.c(
							androidx.activity.ThemeHelper.layerWithShape(
								androidx.compose.foundation.layout.f_2.h(
									androidx.compose.ui.e_2.a_2.b,
									0.0f, 0.0f, 0.0f, 13.0f, 7
								),
								i0.g_2.a(5.0f)
							), PlaceholderScreens.placeholderColor
						), 90.0f, 30.0f
					)
				), c, 0
			)
			c0.i_2.a(
				UiUtils.applyRotation(
					androidx.compose.foundation.layout.g_2.o(
						androidx.compose.foundation.c_2.c(
							androidx.activity.ThemeHelper.layerWithShape(
								androidx.compose.foundation.layout.f_2.h(
									androidx.compose.ui.e_2.a_2.b,
									10.0f, 0.0f, 0.0f, 13.0f, 6
								),
								i0.g_2.a(5.0f)
							),
							PlaceholderScreens.placeholderColor
						), 90.0f, 30.0f
					)
				), c, 0
			)
			c0.i_2.a(
				UiUtils.applyRotation(
					androidx.compose.foundation.layout.g_2.o(
						androidx.compose.foundation.c_2.c(
							androidx.activity.ThemeHelper.layerWithShape(
								androidx.compose.foundation.layout.f_2.h(
									androidx.compose.ui.e_2.a_2.b,
									10.0f, 0.0f, 0.0f, 13.0f, 6
								),
								i0.g_2.a(5.0f)
							),
							PlaceholderScreens.placeholderColor
						), 90.0f, 30.0f
					)
				), c, 0
			)
			// Ends the second row with the same four calls.
			c.I()
			c.J()
			c.I()
			c.I()
			// The final box differs from the others: 44.0f goes through g_2.g and the result
			// through g_2.f, instead of one g_2.o call taking two numbers.
			c0.i_2.a(
				UiUtils.applyRotation(
					androidx.compose.foundation.layout.g_2.f(
						androidx.compose.foundation.layout.g_2.g(
							androidx.compose.foundation.c_2.c(
								androidx.activity.ThemeHelper.layerWithShape(
									androidx.compose.foundation.layout.f_2.h(
										androidx.compose.ui.e_2.a_2.b,
										0.0f, 10.0f, 0.0f, 13.0f, 5
									),
									i0.g_2.a(4.0f)
								), PlaceholderScreens.placeholderColor
							), 44.0f
						)
					)
				), c, 0
			)
			// Ends the outer column after its fifth child.
			c.I()
			c.J()
			c.I()
			c.I()
		}
	}
}
