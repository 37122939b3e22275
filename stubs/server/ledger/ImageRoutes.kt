// Stand-in for the app's backend: the pictures it serves. Its own art (book covers, category
// icons) is a plain placeholder: one solid square a name, its colour taken from the name so that
// different pictures look different. Uploaded files are kept as sent and served back.
package ledger

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** Uploaded files by path (under /uploads/): content type and bytes. */
val uploads = HashMap<String, Pair<String, ByteArray>>()

fun placeholderPng(name: String, size: Int = 48): ByteArray {
    val hue = (name.hashCode() and 0xffff) / 65535f
    val image = BufferedImage(size, size, BufferedImage.TYPE_INT_RGB)
    val g = image.createGraphics()
    g.color = Color.getHSBColor(hue, 0.55f, 0.85f)
    g.fillRect(0, 0, size, size)
    g.dispose()
    return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
}

fun installImageRoutes(server: LedgerServer) {
    server.routePrefix("/static/") { call -> Reply(200, "", "image/png", 200, placeholderPng(call.path)) }
    server.routePrefix("/uploads/") { call ->
        val file = uploads[call.path] ?: return@routePrefix json(404, 404, "no file ${call.path}", null)
        Reply(200, "", file.first, 200, file.second)
    }
}
