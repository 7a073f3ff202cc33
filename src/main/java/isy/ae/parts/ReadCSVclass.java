/*
 * Counts the data rows of a UTF-8 CSV file under the assets data folder, not counting the header
 * line.
 */
package isy.ae.parts;

import android.content.res.AssetManager;

import isy.remilia.kicker.mld.MultiSceneActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ReadCSVclass {

	public static int readCSVsLines(MultiSceneActivity ma, String csvname) {
		int n = 0;
		AssetManager as = ma.getResources().getAssets();
		try {
			InputStream stream_in = as.open("data/" + csvname + ".csv");

			BufferedReader br = new BufferedReader(new InputStreamReader(stream_in, "UTF-8"));

			// the first line is a header and is not counted
			boolean skipOne = true;
			while (br.readLine() != null) {
				if (skipOne) {
					skipOne = false;
					continue;
				}

				// Every line after the header counts, including blank ones. An empty file gives 0.
				n++;
			}

			br.close();
		} catch (IOException e) {
			// On an open or read error, the count reached so far is returned, or 0 if the file
			// could not be opened.
			e.printStackTrace();
		}

		return n;
	}

}
