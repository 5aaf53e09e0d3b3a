/*
 * Plugs the HttpEngine into Glide as the loader for GlideUrl models. The Factory holds one engine
 * and builds loaders around it. Each buildLoadData call pairs the model, which serves as the cache
 * key, with a new OkHttpStreamFetcher; width, height and options are not used.
 */
package com.obvalia.glide.load

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.obvalia.network.HttpEngine
import java.io.InputStream

class OkHttpUrlLoader(private val engine: HttpEngine) : ModelLoader<GlideUrl, InputStream> {

    override fun buildLoadData(
        model: GlideUrl, width: Int, height: Int, options: Options
    ): ModelLoader.LoadData<InputStream> {
        return ModelLoader.LoadData(model, OkHttpStreamFetcher(engine, model))
    }

    /**
     * Every GlideUrl is accepted, whatever its scheme or host.
     */
    override fun handles(url: GlideUrl): Boolean = true

    class Factory : ModelLoaderFactory<GlideUrl, InputStream> {

        private val engine: HttpEngine

        constructor(engine: HttpEngine) {
            this.engine = engine
        }

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> {
            return OkHttpUrlLoader(engine)
        }

        /**
         * There is nothing to release, because the factory only holds a reference to the engine it
         * was given.
         */
        override fun teardown() {
        }
    }
}
