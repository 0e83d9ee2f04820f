package zxm.android.car.config.http

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import zxm.android.car.server.CarServer

/**
 * Starts the stand-in server before the application of every Robolectric test is made: MyApplication
 * reads API, whose addresses stay as first loaded in the sandbox, so no test class that runs first
 * leaves them at the code's fixed host.
 */
class ServerPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        CarServer.startForApp()
    }
}
