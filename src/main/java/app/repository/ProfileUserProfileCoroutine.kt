package app.repository

class ProfileUserProfileCoroutine(
    private val repository: ProfileRepository,
    private val authToken: String,
    private val userUserName: String
) {

    /**
     * authToken goes first; headers are built from userUserName, not the token.
     */
    suspend operator fun invoke() =
        repository.apiInterface.getUserProfile(authToken, repository.buildHeaders(userUserName))

}
