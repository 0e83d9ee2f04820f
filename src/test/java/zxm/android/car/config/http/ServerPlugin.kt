package zxm.android.car.config.http

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import zxm.android.car.company.SyMainActivity
import zxm.android.car.server.CarServer

/**
 * Starts the stand-in server before the application of every Robolectric test is made: MyApplication
 * reads API, whose addresses stay as first loaded in the sandbox, so no test class that runs first
 * leaves them at the code's fixed host. Each test starts as a fresh process would: the list of
 * throttled calls that SyMainActivity fills is emptied, so an earlier test's main screen does not
 * drop this test's quick successive posts.
 */
class ServerPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        CarServer.startForApp()
        SyMainActivity.apiMap.clear()
    }
}
