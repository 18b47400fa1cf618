package app.obtanix.android.network.models.variations

import app.obtanix.android.network.models.asyncDashboard.Value

/**
 * A variable product's variations: a JSON array of products.
 */
class VariationsData : ArrayList<Value>()
