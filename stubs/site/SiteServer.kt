// Stand-in for the addon site, which can't be reached from here: a plain static server for the pages and
// images beside this file, on localhost:8765, the address that src/main/res/values/arrays.xml names.
// The tests and the start run it.
package site

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

object SiteServer {
    const val PORT = 8765

    private var server: HttpServer? = null

    /** Serves the folder named by the site.dir property, once per JVM. */
    fun start() {
        if (server != null) return
        val root = File(System.getProperty("site.dir", "stubs/site")).canonicalFile
        server = HttpServer.create(InetSocketAddress("localhost", PORT), 0).apply {
            createContext("/") { exchange ->
                val file = File(root, exchange.requestURI.path).canonicalFile
                if (file.isFile && file.startsWith(root)) {
                    val type = if (file.extension == "html") "text/html; charset=utf-8" else "image/png"
                    val bytes = file.readBytes()
                    exchange.responseHeaders.add("Content-Type", type)
                    exchange.sendResponseHeaders(200, bytes.size.toLong())
                    exchange.responseBody.write(bytes)
                } else {
                    exchange.sendResponseHeaders(404, -1)
                }
                exchange.close()
            }
            start()
        }
    }
}
