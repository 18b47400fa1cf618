package app.product

import a1.a_2

/**
 * Provides a placeholder layout for the page detail content.
 */
object PageDetailComposables
{
	// The object holds this once, so every use shares a single instance.
	val pageDetailComposable: a_2 = a_2(
		829793145,
		sectionComboPageDetailContent,
		false
	)
}
