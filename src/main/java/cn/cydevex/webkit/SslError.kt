/*
 * Wraps an engine SslError and forwards each method to it; addError goes to the wrapped object, so
 * errors added through this wrapper change that object.
 */
package cn.cydevex.webkit

import android.net.http.SslCertificate

class SslError(private val sslError: com.tencent.smtt.export.external.interfaces.SslError) : com.tencent.smtt.export.external.interfaces.SslError {

    override fun addError(error: Int): Boolean = sslError.addError(error)

    override fun getCertificate(): SslCertificate? = sslError.certificate

    override fun getPrimaryError(): Int = sslError.primaryError

    override fun getUrl(): String? = sslError.url

    override fun hasError(error: Int): Boolean = sslError.hasError(error)

}
