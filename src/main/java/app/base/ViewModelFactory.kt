package app.base

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Gives each fragment's view model its repository: it calls the view model's constructor whose
 * parameters are the repository and, where it takes one, the application.
 */
class ViewModelFactory(private val repository: BaseRepository, private val application: Application) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        for (constructor in modelClass.constructors) {
            val args = constructor.parameterTypes.map { type ->
                when {
                    type.isInstance(repository) -> repository
                    type.isInstance(application) -> application
                    else -> null
                }
            }
            if (args.none { it == null }) {
                return modelClass.cast(constructor.newInstance(*args.toTypedArray()))!!
            }
        }
        throw IllegalArgumentException("No constructor of ${modelClass.name} takes ${repository.javaClass.name}")
    }
}
