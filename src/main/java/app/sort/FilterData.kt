package app.sort

/** The choices that the sort dialog offers, in their order. */
class FilterData {
    var options: List<SortOption> = emptyList()
}
