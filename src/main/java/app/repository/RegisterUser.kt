/*
 * Registers a user by email and password, posting a form map in which the name, phone and social
 * fields are sent empty.
 */
package app.repository

import java.util.HashMap

suspend fun LoginRepository.registerUser(
	url: String,
	email: String,
	password: String
): Any {
	val params = HashMap<String, Any>()
	params["email"] = email
	params["password"] = password
	params["first_name"] = ""
	params["last_name"] = ""
	// register_type goes as the string "0", together with an empty social token and social id.
	params["register_type"] = "0"
	params["social_access_token"] = ""
	params["social_id"] = ""
	params["phone"] = ""

	return api.registerUser(url, buildHeaders(), params)
}
