/*
 * Wraps the API client for the Profile coroutine classes.
 */
package app.repository

import app.base.BaseRepository
import app.network.ApiInterface

class ProfileRepository(
  val apiInterface: ApiInterface
) : BaseRepository()
