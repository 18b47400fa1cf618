/*
 * Stand-in for ML Kit common (com.google.mlkit:common), which the registry does not serve. Models
 * can't be downloaded here: no model is ever downloaded and every download fails.
 */
package com.google.mlkit.common.model

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** A model that ML Kit downloads. */
abstract class RemoteModel

/** When a model may be downloaded. */
class DownloadConditions private constructor() {
    class Builder {
        fun build() = DownloadConditions()
    }
}

/** Downloads models and tells which are downloaded. */
class RemoteModelManager private constructor() {
    /** Fails: the model is not available here. */
    fun download(model: RemoteModel, conditions: DownloadConditions): Task<Void> =
        Tasks.forException(IllegalStateException("Model ${model.javaClass.simpleName} is not available"))

    /** Always false. */
    fun isModelDownloaded(model: RemoteModel): Task<Boolean> = Tasks.forResult(false)

    companion object {
        private val instance = RemoteModelManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
