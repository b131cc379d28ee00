// Stand-in for Fabric Loader's main entrypoint type (fabric-loader is not served here).
package net.fabricmc.api

interface ModInitializer {
    fun onInitialize()
}
