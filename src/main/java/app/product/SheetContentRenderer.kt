/*
 * Calls SettingsBottomSheet.deleteSheet with the stored flags plus bit 0x1; the incoming changed
 * value is ignored.
 */
package app.product

import s0.j_2

class SheetContentRenderer(
	private val sheet: SettingsBottomSheet,
	private val flags: Int
) : (j_2, Int) -> Unit
{

	override fun invoke(composer: j_2, changed: Int)
	{
		SettingsBottomSheet.deleteSheet(sheet, composer, flags or 0x1)
	}

}
