package app.obtanix.android.network.models.adminLogout

/**
 * The builder-account logout answer, whose body the app ignores.
 */
class EmptyClass
