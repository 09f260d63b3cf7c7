package bsc_main;

import java.awt.Image;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Lädt Bilder aus der Wurzel des Klassenpfades.
 */
public class ImageLoader {

	/**
	 * Lädt ein Bild
	 * 
	 * @param name Dateiname des Bildes, z.B. icon.jpg
	 * @return das Bild, null wenn es nicht gelesen werden kann
	 */
	public Image loadImageResource(String name) {
		try {
			// The leading slash resolves from the classpath root, not from this package.
			return ImageIO.read(ImageLoader.class.getResource("/" + name));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
