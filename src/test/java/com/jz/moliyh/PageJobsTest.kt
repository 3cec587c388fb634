/*
 * Runs each page job through the PublicationBridge that the real activity registers, with every
 * OkGo request sent to a local MockWebServer. Each test checks the requests sent, the JavaScript
 * handed back, the toasts and the store SDK's logs. launch() starts the server, swaps OkGo's
 * client, sets ANDROID_ID, starts WebActivity, accepts the protocol dialog and takes the bridge
 * from the WebView. A test enqueues an answer before it triggers a call, reads the request, and
 * then awaits the effect.
 */
package com.jz.moliyh

import android.app.AlertDialog
import android.os.Looper
import android.provider.Settings
import android.webkit.WebView
import com.bamboo.common.Initialization
import com.bamboo.common.http.SimpleResponse
import com.bamboo.common.http.callback.JsonCallback
import com.bamboo.common.utils.SPUtils
import com.bamboo.common.utils.StringUtils
import com.bamboo.vivo.utils.VivoSignUtils
import com.jz.moliyh.ui.WebActivity
import com.jz.moliyh.webview.PublicationBridge
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.vivo.unionsdk.open.VivoUnionSDK
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.*
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class PageJobsTest {
    private val server = MockWebServer()
    private lateinit var activity: WebActivity
    private lateinit var webView: WebView
    private lateinit var page: PublicationBridge

    @Before
    fun launch() {
        server.start()
        val local = server.url("/")
        OkGo.getInstance().setOkHttpClient(OkHttpClient.Builder().addInterceptor { chain ->
            val url = chain.request().url.newBuilder().scheme("http").host(local.host).port(local.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build())
        // Set before the activity starts, so the header test can expect "device-1".
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        activity = Robolectric.buildActivity(WebActivity::class.java).setup().get()
        // Accepts the dialog that the activity shows on start, so each test begins after
        // agreement.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        webView = activity.findViewById(R.id.webView)!!
        // Looked up by the name that ShWebView registers, so the tests call the same object that
        // the page would.
        page = shadowOf(webView).getJavascriptInterface("PublicationSDK") as PublicationBridge
    }

    @After
    fun stop() = server.shutdown()

    // Polls for up to 5 seconds and idles the main looper each round, so that runOnUiThread blocks
    // and posted callbacks run. It returns the first non-null value and otherwise fails. Network
    // answers arrive on other threads, hence the sleep between rounds.
    private fun <T> await(result: () -> T?): T {
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            result()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no result in time")
    }

    // MockWebServer answers in the order responses were enqueued, so an answer must be queued
    // before the call it serves.
    private fun answer(body: String) = server.enqueue(MockResponse().setBody(body))

    // Waits up to 5 seconds; if no request came, the !! fails the test before the path is checked.
    private fun request(path: String): RecordedRequest {
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/publisher/sdk/v1/$path", request.path)
        return request
    }

    private fun lastJs() = await { shadowOf(webView).lastEvaluatedJavascript }

    private fun toast() = await { ShadowToast.getTextOfLatestToast() }

    // Takes the latest message that the store SDK logged under its tag and that starts with the
    // prefix, such as "payV2".
    private fun storeLog(prefix: String) =
        await { ShadowLog.getLogsForTag("VivoUnionSDK").map { it.msg }.lastOrNull { it.startsWith(prefix) } }

    @Test
    fun loginSendsStoreAccountAndHandsResultToPageThenHeadersFollow() {
        VivoUnionSDK.setTestAccount("player", "open-1", "token-1")
        answer("""{"code":0,"data":{"uid":"u1","token":"t1"}}""")
        page.login()
        // The store account's open id and token are sent as a form to the login endpoint.
        assertEquals("openid=open-1&authtoken=token-1", request("vivo/user").body.readUtf8())
        assertEquals("""setLoginMsg("{\"uid\":\"u1\",\"token\":\"t1\"}")""", lastJs())

        // The headers are added on another thread, so the test waits for android_id before it
        // checks the next request.
        await { OkGo.getInstance().commonHeaders["android_id"] }
        answer("""{"code":0}""")
        page.reportUserGameInfoData("{}")
        val next = request("data/role")
        assertEquals("com.jz.moliyh", next.getHeader("package_name"))
        assertEquals("1.0.0-20210625062443", next.getHeader("version_name"))
        assertEquals("device-1", next.getHeader("android_id"))
    }

    @Test
    fun refusedLoginToastsAndReloads() {
        VivoUnionSDK.setTestAccount("player", "open-1", "token-1")
        answer("""{"code":40001,"message":"token expired"}""")
        page.login()
        // A non-zero code gives a toast with a fixed prefix and the server's message, and reloads
        // the page once.
        assertEquals("登录失败，token expired", toast())
        assertEquals(1, shadowOf(webView).reloadInvocations)
    }

    @Test
    fun storeLogoutReloadsPageAndOnceGameClosedIsHarmless() {
        VivoUnionSDK.getAccountCallback().onVivoAccountLogout(0)
        assertEquals(1, shadowOf(webView).reloadInvocations)
        // A second activity is created and destroyed; a later logout event must not throw, and the
        // test has no further assertion.
        Robolectric.buildActivity(WebActivity::class.java).setup().destroy()
        VivoUnionSDK.getAccountCallback().onVivoAccountLogout(0)
    }

    @Test
    fun payCreatesOrderAndHandsSignedPayInfoToStoreWhichAnswersUnpaid() {
        answer("""{"code":0,"data":{"order_callback_url":"https://cb.example/notify"}}""")
        Initialization.getInstance().getInitialParamsAsync()
        request("init")
        // The init answer is written from a network callback, so the test polls until the stored
        // URL is no longer empty.
        await { SPUtils.getString(activity, "order_callback_url").ifEmpty { null } }

        answer("""{"code":0,"data":{"number":"N100"}}""")
        page.pay("""{"orderId":"G1","amount":"6.00","productName":"gems","serverId":"s1","roleId":"r1"}""")
        val form = request("order").body.readUtf8()
        assertTrue(form, form.contains("game_num=G1") && form.contains("value=6.00") && form.contains("role_id=r1"))
        // A sign of 32 lower-case hex characters is the length of an MD5 hex digest.
        assertTrue(form, Regex("sign=[0-9a-f]{32}").containsMatchIn(form))
        val payInfo = storeLog("payV2")
        // The store receives the order number from the order answer and the notify URL from the
        // stored init parameters.
        assertTrue(payInfo, payInfo.contains("cpOrderNo=N100") && payInfo.contains("notifyUrl=https://cb.example/notify"))
        assertTrue(payInfo, Regex("vivoSignature=[0-9a-f]{32}").containsMatchIn(payInfo))
        // The store answers the payment as unpaid, which gives a fixed failure toast.
        assertEquals("支付失败", toast())
    }

    @Test
    fun refusedOrderToastsItsMessage() {
        answer("""{"code":30001,"message":"库存不足"}""")
        // A refused order shows the server's message itself as the toast, with no prefix.
        page.pay("""{"orderId":"G1"}""")
        request("order")
        assertEquals("库存不足", toast())
    }

    @Test
    fun roleReportPostsRoleAndHandsItToStore() {
        answer("""{"code":0}""")
        // The number roleLevel 12 is sent in the form as role_level=12.
        page.reportUserGameInfoData("""{"roleId":"r1","roleName":"hero","roleLevel":12,"realmId":"s1","type":2}""")
        val form = request("data/role").body.readUtf8()
        assertTrue(form, form.contains("role_id=r1") && form.contains("role_level=12") && form.contains("type=2"))
        assertTrue(storeLog("reportRoleInfo").contains("roleId=r1"))
    }

    @Test
    fun verifyHandsAgeToPageOrToastsWhy() {
        // Three real-name states are tried in turn: verified with an age, not verified, and
        // unknown, which is null.
        VivoUnionSDK.setTestRealName(true, 20)
        page.verify()
        assertEquals("""setVerifyMsg("{\"age\":\"20\"}")""", lastJs())
        VivoUnionSDK.setTestRealName(false, 0)
        page.verify()
        assertEquals("未实名", toast())
        VivoUnionSDK.setTestRealName(null, 0)
        page.verify()
        assertEquals("获取实名制信息失败", toast())
    }

    @Test
    fun confirmedExitFinishesActivity() {
        // The store confirms the exit, and its callback finishes the activity.
        page.exit()
        assertTrue(activity.isFinishing)
    }

    // Both signatures use the same map. VivoSignUtils sorts any Map itself and drops empty values,
    // while encryptPaySign takes a TreeMap and keeps them.
    @Test
    fun signaturesFollowTheirRules() {
        // md5("a=1&b=2&" + md5("k")): the empty value is left out
        assertEquals("b78fd3acead1737015dc5df9236fe3ad", VivoSignUtils.getVivoSign(mapOf("b" to "2", "c" to "", "a" to "1"), "k"))
        // md5("a=1&b=2&c=&key=placeholder-secret"), the manifest's APP_SECRET
        assertEquals("b85635c215232b59a17cce317404da33",
            StringUtils.encryptPaySign(activity, TreeMap(mapOf("b" to "2", "c" to "", "a" to "1"))))
    }

    @Test
    fun jsonCallbackErrorsCarryHttpStatusOrMinusOne() {
        val errors = mutableListOf<Int>()
        val callback = object : JsonCallback<SimpleResponse>() {
            override fun onSuccess(response: Response<SimpleResponse>) {}
            override fun onError(message: String, code: Int) {
                errors += code
            }
        }
        // An HTTP 500 reaches onError with code 500; the later "<html>" body cannot be parsed and
        // gives -1.
        server.enqueue(MockResponse().setResponseCode(500))
        OkGo.post<SimpleResponse>("https://api.game.example/x").execute(callback)
        await { errors.singleOrNull() }
        answer("<html>")
        OkGo.post<SimpleResponse>("https://api.game.example/x").execute(callback)
        await { if (errors.size == 2) errors else null }
        assertEquals(listOf(500, -1), errors)
    }
}
