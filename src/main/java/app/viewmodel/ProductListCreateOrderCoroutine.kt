package app.viewmodel

suspend fun ProductListViewModel.productListCreateOrderCoroutine(authHeader: String, cartModel: HashMap<String,Any>, orderType: String) {
    // Argument order differs from the parameter list: orderType comes before cartModel.
    val response = repository.createOrder(
        authHeader,orderType,cartModel
    )
    orderResult.i(response)
}
