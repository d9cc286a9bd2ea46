/*
 * Loads XSAMS data from a local file or an HTTP URL, writes it to disk, and deep-copies it by
 * re-parsing. Reads never throw: on failure they post an error alert to the JavaFX application
 * thread through Platform.runLater and return null. A URL read downloads the response into a
 * temporary file in 1 MiB byte ranges, appending each range in order, parses the finished file,
 * and deletes the file in a finally block on every exit path. Writes set the pretty-print setting
 * and then pass the exception to the caller.
 */
package org.renrovan.spectcol_fx.io;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javafx.application.Platform;
import javafx.scene.control.Alert;

import javax.xml.bind.JAXBException;

import org.renrovan.spectcol_fx.controller.ErrorMessage;
import org.renrovan.xsams.io.IOSettings;
import org.renrovan.xsams.io.Input;
import org.renrovan.xsams.io.Output;
import org.renrovan.xsams.schema.XSAMSData;

public class XsamsIO
{

	/**
	 * Alert text shown when the parser rejects a local file.
	 */
	private static final String TRANS_NUM_ERR = "XSAMS file is unreadable. Check the version of xsams and/or correctness of the file";

	public static XSAMSData readXsamsFile(String path)
	{
		return readXsamsFile(new File(path));
	}

	/**
	 * Returns null after a parse failure, so callers must check the result before using it.
	 */
	public static XSAMSData readXsamsFile(File readFile)
	{

		try
		{
			return Input.readFile(readFile);
		}
		catch (JAXBException e)
		{
			// The alert is posted with runLater because this method may run off the JavaFX thread,
			// and UI controls may only be touched on that thread.
			Platform.runLater(() -> ErrorMessage.displayAlert(Alert.AlertType.ERROR, TRANS_NUM_ERR));

			return null;
		}
	}

	public static XSAMSData readXsamsURL(URL queryUrl)
	{
		// Both library timeouts are set to 3 * 60 * 1000 = 180000 ms, which matches the
		// per-connection timeouts set below.
		IOSettings.httpConnectTimeout.setIntValue(3 * 60 * 1000);
		IOSettings.httpDataTimeout.setIntValue(3 * 60 * 1000);
		System.out.println("Url: " + queryUrl);
		File tempFile = null;

		final long CHUNK_SIZE = 1024 * 1024; // 1mo par morceaux
		long start = 0;
		boolean isFullyDownloaded = false;

		try
		{
			tempFile = File.createTempFile("xsamsdata", ".xml");

			while (!isFullyDownloaded)
			{
				HttpURLConnection urlConnection = (HttpURLConnection) queryUrl.openConnection();
				urlConnection.setConnectTimeout(3 * 60 * 1000);
				urlConnection.setReadTimeout(3 * 60 * 1000);
				// Ranges are inclusive, so the first request asks for bytes=0-1048575 and the
				// second for bytes=1048576-2097151.
				urlConnection.setRequestProperty("Range", "bytes=" + start + "-" + (start + CHUNK_SIZE - 1));

				int responseCode = urlConnection.getResponseCode();
				// A 200 response means the server ignored the Range header and is sending the
				// whole body, while 206 means it sent the requested slice; both are accepted.
				if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_PARTIAL)
				{
					Platform.runLater(() -> ErrorMessage.displayAlert(Alert.AlertType.ERROR, "HTTP Error: " + responseCode));
					urlConnection.disconnect();
					return null;
				}

				// The stream opens in append mode so that each chunk lands after the previous one;
				// opening it without append would keep only the last chunk.
				try (InputStream bufferedInputStream = new BufferedInputStream(urlConnection.getInputStream()); FileOutputStream
						fileOutputStream = new FileOutputStream(tempFile, true))
				{ // true = ajout en fin de fichier
					byte[] dataBuffer = new byte[8192];
					int bytesRead;
					while ((bytesRead = bufferedInputStream.read(dataBuffer)) != -1)
					{
						fileOutputStream.write(dataBuffer, 0, bytesRead);
					}
				}

				// For a header of "bytes 0-1048575/2500000", the part after "/" gives a total of
				// 2500000, so start moves to 1048576, then 2097152, then 3145728, and the loop
				// stops after the third request.
				String contentRange = urlConnection.getHeaderField("Content-Range");
				if (contentRange != null)
				{
					String[] rangeParts = contentRange.split("/");
					long totalSize = Long.parseLong(rangeParts[1]);
					start += CHUNK_SIZE;
					isFullyDownloaded = start >= totalSize;
				}
				else
				{
					// A 200 reply without Content-Range has already delivered the whole body, so a
					// single pass is enough.
					isFullyDownloaded = true; // on met fin à la boucle si il n'y a pas d'indication de il faut courir
				}

				urlConnection.disconnect();
			}

			if (tempFile.length() == 0)
			{
				Platform.runLater(() -> ErrorMessage.displayAlert(Alert.AlertType.ERROR, "The file is empty."));
				return null;
			}

			// Parsing must finish here, before the finally block deletes the temporary file.
			try (FileInputStream xsams = new FileInputStream(tempFile))
			{
				return Input.readStream(xsams);
			}



		}
		catch (JAXBException e)
		{
			logAndDisplayError("Error JAXB : the XML file is not readable.", e);
		}
		catch (IOException e)
		{
			handleIOException(e);
		}
		finally
		{
			// This runs after every return in the try block too, so the temporary file is removed
			// on success, on HTTP error and on exception.
			if (tempFile != null && tempFile.exists())
			{
				if (!tempFile.delete())
				{
					System.err.println("Impossible to delete the temporary file : " + tempFile.getAbsolutePath());
				}
			}
		}

		return null;
	}

	private static void handleIOException(IOException e)
	{
		// A read timeout is recognised only by its exact message text, and gets a hint to narrow
		// the query instead of the generic I/O message.
		if ("Read timed out".equals(e.getMessage()))
		{
			Platform.runLater(() -> {
				String additionalInfo = " : The are too much data. Please add more restrictions.";
				ErrorMessage.displayAlert(Alert.AlertType.ERROR, e.getMessage() + additionalInfo);
			});
		}
		else
		{
			logAndDisplayError("Error input/output when handling the url.", e);
		}
	}

	private static void logAndDisplayError(String preAlertMessage, Exception e)
	{
		System.err.println(preAlertMessage);
		e.printStackTrace();
		Platform.runLater(() -> ErrorMessage.displayAlert(Alert.AlertType.ERROR, preAlertMessage));
	}

	public static void writeXsamsFile(XSAMSData data, String path) throws JAXBException, IOException
	{
		File refFile = new File(path);
		// If the file already exists, createNewFile leaves it in place and returns false, and that
		// result is ignored.
		refFile.createNewFile();
		writeXsamsFile(data, refFile);
	}

	public static void writeXsamsFile(XSAMSData data, File refFile) throws JAXBException
	{
		IOSettings.prettyprint.setIntValue(1);
		Output.writeFile(data, refFile);
	}

	/**
	 * Clone the xsamsData
	 *
	 * @param xsamsData
	 *        the xsamsData to clone
	 * @return the cloned xsamsData
	 */
	public static XSAMSData cloneXsams(final XSAMSData xsamsData)
	{
		try
		{
			// Makes a deep copy by serialising the object to XML and parsing it back. A JAXB
			// failure is swallowed and returns null, with no alert.
			return Input.readStream(Input.getXSAMSAsInputStream(xsamsData));
		}
		catch (JAXBException e)
		{
			return null;
		}
	}

}
