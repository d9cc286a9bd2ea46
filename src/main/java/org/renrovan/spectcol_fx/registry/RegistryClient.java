package org.renrovan.spectcol_fx.registry;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javafx.scene.control.Alert;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import net.ivoa.xml.voresource.v1.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.renrovan.dictionary.Restrictable;
import org.renrovan.spectcol_fx.Setting;
import org.renrovan.spectcol_fx.bean.NodeIdentifier;
import org.renrovan.spectcol_fx.controller.ErrorMessage;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Client of the registry that lists the TAP database nodes. The registry address is the
 * RegistryURL setting.
 */
public class RegistryClient {

	private static final Logger logger = LogManager.getLogger(RegistryClient.class);

	/**
	 * Access URL and supported restrictables of each node, by registry identifier, kept from the
	 * last registry answer. Queries read them from their worker threads.
	 */
	private final Map<String, URL> tapUrls = new ConcurrentHashMap<>();
	private final Map<String, Set<Restrictable>> restrictables = new ConcurrentHashMap<>();

	private RegistryClient() {
	}

	private static class RegistryClientHolder {
		private final static RegistryClient instance = new RegistryClient();
	}

	public static RegistryClient getInstance() {
		return RegistryClientHolder.instance;
	}

	/**
	 * Asks the registry for its TAP nodes. Each record gives the node's resource, its access URL and
	 * the restrictables it supports.
	 * @return a new list of the nodes, empty when the registry does not answer
	 */
	public List<Resource> getTapServices() {
		List<Resource> services = new ArrayList<>();
		String registry = Setting.RegistryURL.getValue();
		try {
			NodeList records = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(registry)
					.getElementsByTagName("Resource");
			Unmarshaller unmarshaller = JAXBContext.newInstance(Resource.class).createUnmarshaller();
			for (int i = 0; i < records.getLength(); i++) {
				Element record = (Element) records.item(i);
				Resource resource = unmarshaller.unmarshal(record, Resource.class).getValue();
				tapUrls.put(resource.getIdentifier(), new URL(record.getElementsByTagName("accessURL").item(0).getTextContent().trim()));
				Set<Restrictable> supported = EnumSet.noneOf(Restrictable.class);
				NodeList names = record.getElementsByTagName("restrictable");
				for (int j = 0; j < names.getLength(); j++) {
					supported.add(Restrictable.valueOf(names.item(j).getTextContent().trim()));
				}
				restrictables.put(resource.getIdentifier(), supported);
				services.add(resource);
			}
		} catch (IOException | SAXException | ParserConfigurationException | JAXBException e) {
			logger.error("Failed to read the registry " + registry, e);
			ErrorMessage.displayAlert(Alert.AlertType.ERROR, "The registry " + registry + " does not answer");
		}
		return services;
	}

	/**
	 * @param node a node of the last registry answer
	 * @return the TAP access URL of the node, ending with "/"
	 * @throws IOException when the registry did not list the node
	 */
	public URL getTapURL(NodeIdentifier node) throws IOException {
		URL url = tapUrls.get(node.getIvoId());
		if (url == null) {
			throw new IOException("The registry gives no access URL for " + node.getIvoId());
		}
		return url;
	}

	/**
	 * @param node a node of the last registry answer
	 * @return the restrictables the node supports, empty for a node the registry did not list
	 */
	public Set<Restrictable> getRestrictables(NodeIdentifier node) {
		return restrictables.getOrDefault(node.getIvoId(), EnumSet.noneOf(Restrictable.class));
	}
}
