/*
 * Turns CSV score rows into per-group score XML files, reads score XML back into a tree of sound
 * objects, and renders that tree to a wav file. The CSV path runs main, then RenderWavFromCSV,
 * then RenderFromCSV (which writes the XML files), then doSoundGroup(File), then WavFactory. Each
 * do* parser builds a fresh DOM from its string and scans the root's direct element children. It
 * serializes each recognised child back to text with nodeToString and passes it to the matching
 * do* method. The instance map locations links group names to files, so a group mentioned only by
 * name can be loaded by UploadExistingSoundSource.
 */
package org.calveza.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.calveza.core.HorizontalLine;
import org.calveza.core.IIntensityLine;
import org.calveza.core.ISoundSource;
import org.calveza.core.LineGroup;
import org.calveza.core.SoundElement;
import org.calveza.core.SoundGroup;
import org.calveza.music.SampledSound;
import org.calveza.wav.WavFactory;
import org.calveza.wav.WavSample;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * It reads XML music score files and transform them into a new XML or just to a .wav file.
 * <br/>
 * <pre>
 * Example usage:
 * 		java org.calveza.utils.Refactor -cvs egoism.csv		
 * </pre>
 */
public class Refactor {
	/**
	 * Group name to XML path, filled while parsing; an entry is added only when the name is not
	 * yet present, so the first location seen for a name is kept for the life of this Refactor.
	 */
	Map<String, String> locations = new HashMap<String, String>();
	
	// Builder that does not resolve external entities or DTDs
	private static DocumentBuilder newDocumentBuilder() throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return factory.newDocumentBuilder();
	}
	
	public SoundGroup doSoundGroup(File file) throws Exception {
		InputStream	inputstream = new FileInputStream(file);
		BufferedReader br = new BufferedReader(new InputStreamReader(inputstream));
		// Lines are joined with no separator, so line breaks inside text content are lost before
		// parsing.
		String linea, xml = "";
		while ((linea = br.readLine()) != null) xml += linea;
		br.close();
		return doSoundGroup(xml);
	}	
	
	/**
	 * Only Name, Location and SoundElement children are used; any other element is ignored.
	 */
	public SoundGroup doSoundGroup(String xml) throws Exception {
		SoundGroup soundgroup = new SoundGroup();
		Document doc = newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		Node node = doc.getFirstChild();
		NodeList nodeList = node.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			if (nodeList.item(i) instanceof Element) {
				node = nodeList.item(i);
				if (node.getNodeName().equals("Name")) {
					// An empty element such as <Name/> has no child node, so the field stays ""
					// instead of taking a text value.
					soundgroup.name = "";
					if (node.getChildNodes().item(0) != null)
						soundgroup.name =  node.getChildNodes().item(0).getNodeValue();
				}
				if (node.getNodeName().equals("Location")) {
					soundgroup.location = "";
					if (node.getChildNodes().item(0) != null)
						soundgroup.location = node.getChildNodes().item(0).getNodeValue();
					// Registration uses whatever name has been parsed so far, so Name must come
					// before Location in the XML for the pair to be stored.
					if (!soundgroup.location.equals("") && !soundgroup.name.equals("") && locations.get(soundgroup.name) == null)
						locations.put(soundgroup.name, soundgroup.location);						
				}
				if (node.getNodeName().equals("SoundElement")) {
					// Each SoundElement is serialized back to a string and reparsed as its own
					// document.
					soundgroup.addElement(doSoundElement(this.nodeToString(node)));
				}
				
			}
		}
		return soundgroup;
	}
	
	public SoundElement doSoundElement(String xml) throws Exception {
		SoundElement soundelement = new SoundElement();
		Document doc = newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		Node node = doc.getFirstChild();
		NodeList nodeList = node.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			if (nodeList.item(i) instanceof Element) {
				node = nodeList.item(i);
				if (node.getNodeName().equals("SoundSource")) {
					ISoundSource soundsource = doSoundSource(nodeToString(node));
					// A parsed group may be swapped for the full group loaded from its file, as
					// UploadExistingSoundSource decides.
					soundelement.isoundsource = UploadExistingSoundSource(soundsource); 
				}
				if (node.getNodeName().equals("Intensity")) {
					soundelement.iintensityline = doIntensityLine(nodeToString(node));
				}
				if (node.getNodeName().equals("Init")) {
					// Init and End need a text child holding a number that Double.parseDouble
					// accepts.
					soundelement.msInit = Double.parseDouble(node.getChildNodes().item(0).getNodeValue());
				}
				if (node.getNodeName().equals("End")) {
					soundelement.msEnd =  Double.parseDouble(node.getChildNodes().item(0).getNodeValue());
				}
			}
		}
		return soundelement;
		
	}
	
	/**
	 * Returns null when no SampledSound, WavSample or SoundGroup child is present; if several are
	 * present, the last one wins.
	 */
	public ISoundSource doSoundSource(String xml) throws Exception {
		ISoundSource soundsource = null;
		Document doc = newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		Node node = doc.getFirstChild();
		NodeList nodeList = node.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			if (nodeList.item(i) instanceof Element) {
				node = nodeList.item(i);
				if (node.getNodeName().equals("SampledSound")) {
					soundsource =  doSampledSound(nodeToString(node));
				}
				if (node.getNodeName().equals("WavSample")) {
					soundsource =  doWavSample(nodeToString(node));
				}
				if (node.getNodeName().equals("SoundGroup")) {
					soundsource =  doSoundGroup(nodeToString(node));												
				}  
			}
		}
		return soundsource;
	}	
	
	/**
	 * As in doSoundSource, a missing shape gives null and the last recognised child wins.
	 */
	public IIntensityLine doIntensityLine(String xml) throws Exception {
		//  <HorizontalLine><Value>1.0</Value></HorizontalLine>				
		IIntensityLine intensityline = null;
		Document doc = newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		Node node = doc.getFirstChild();
		NodeList nodeList = node.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			if (nodeList.item(i) instanceof Element) {
				node = nodeList.item(i);
				if (node.getNodeName().equals("HorizontalLine")) {
					intensityline =  doHorizontalLine(nodeToString(node));
				}
				if (node.getNodeName().equals("LineGroup")) {
					intensityline =  doLineGroup(nodeToString(node));
				}
			}
		}
		return intensityline;		
	}	
	
	  
	public LineGroup doLineGroup(String xml) throws Exception {
		LineGroup linegroup = new LineGroup();
		
		Document doc = newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		Node node = doc.getFirstChild();
		NodeList nodeList = node.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			if (nodeList.item(i) instanceof Element) {
				node = nodeList.item(i);
				// Each Line's child names become map keys, so a repeated child keeps only its last
				// value.
				if (node.getNodeName().equals("Line")) {
					NodeList subNodeList = node.getChildNodes();
					Map<String,String> propsLine = new HashMap<String, String>();
					for (int i2 = 0; i2 < subNodeList.getLength(); i2++) {
						Node subNode = subNodeList.item(i2);
						propsLine.put(subNode.getNodeName(), subNode.getChildNodes().item(0).getNodeValue());
					}
					
					// All five keys must be present: the four numbers parse as doubles and channel
					// as an int. For example, msInit 0, msEnd 500, valueInit 0.2, valueEnd 1 and
					// channel 3 give addElement(0.0, 500.0, 0.2, 1.0, 3).
					linegroup.addElement(Double.parseDouble(propsLine.get("msInit")), Double.parseDouble(propsLine.get("msEnd")), 
							Double.parseDouble(propsLine.get("valueInit")), Double.parseDouble(propsLine.get("valueEnd")), Integer.parseInt(propsLine.get("channel")));										
				}
			}
		}				
		return linegroup;
	}
	
	public HorizontalLine doHorizontalLine(String xml) throws Exception {
		HorizontalLine horizontalline = new HorizontalLine();
		Document doc = newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		Node node = doc.getFirstChild();
		NodeList nodeList = node.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			if (nodeList.item(i) instanceof Element) {
				node = nodeList.item(i);
				if (node.getNodeName().equals("Value"))
					horizontalline.value = Double.parseDouble(node.getChildNodes().item(0).getNodeValue());
			}
		}				
		return horizontalline;
	}
	

	  
    /**
     * Factor and Intensity are read as doubles; the nested SoundSource is parsed and may be
     * swapped for a group loaded from file.
     */
    public SampledSound doSampledSound(String xml) throws Exception {

    	SampledSound sampledsound = new SampledSound();
		Document doc = newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		Node node = doc.getFirstChild();
		NodeList nodeList = node.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			if (nodeList.item(i) instanceof Element) {
				node = nodeList.item(i);
				if (node.getNodeName().equals("Factor"))
					sampledsound.factor = Double.parseDouble(node.getChildNodes().item(0).getNodeValue());
				if (node.getNodeName().equals("Intensity"))
					sampledsound.intensity = Double.parseDouble(node.getChildNodes().item(0).getNodeValue());
				if (node.getNodeName().equals("SoundSource")) {
					ISoundSource soundsource = doSoundSource(nodeToString(node));
					sampledsound.isoundsource = UploadExistingSoundSource(soundsource);
				}
				
			}
		}
		return sampledsound;
    }

    /**
     * Location is read as text, while Init and End are parsed as doubles.
     */
    public WavSample doWavSample(String xml) throws Exception {

    	WavSample wavsample = new WavSample();
		Document doc = newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		Node node = doc.getFirstChild();
		NodeList nodeList = node.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			if (nodeList.item(i) instanceof Element) {
				node = nodeList.item(i);
				if (node.getNodeName().equals("Location"))
					wavsample.location = node.getChildNodes().item(0).getNodeValue();
				if (node.getNodeName().equals("Init"))
					wavsample.msInit =  Double.parseDouble(node.getChildNodes().item(0).getNodeValue());
				if (node.getNodeName().equals("End"))
					wavsample.msEnd = Double.parseDouble(node.getChildNodes().item(0).getNodeValue());
			}
		}
		return wavsample;
    }
	
	
	
	public String nodeToString(Node node) throws Exception {
        Transformer transf = TransformerFactory.newInstance().newTransformer();
        StringWriter buffer = new StringWriter();
        // Leaving out the XML declaration keeps the fragment a plain element string, which the
        // next do* method reparses as a whole document.
        transf.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        transf.transform(new DOMSource(node), new StreamResult(buffer));
        return buffer.toString();
	}	

	/**
	 * A group with a non-empty location is written only as a Name/Location reference, not with its
	 * elements; any other source is wrapped around its own toString output.
	 */
	public static String ConvertToString(ISoundSource isoundsource) {
    	String ret = "";

    	if (isoundsource instanceof SoundGroup) {
    		SoundGroup sg = (SoundGroup) isoundsource;
    		if (!sg.location.equals("")) {
    			ret += "<SoundSource><SoundGroup>";
    			ret += "<Name>" + sg.name + "</Name>";
    			ret += "<Location>" + sg.location + "</Location>";
    			ret += "</SoundGroup></SoundSource>";
    		} else {
    			ret += "<SoundSource>"+ isoundsource.toString() +"</SoundSource>";
    		}
    	} else {
    		ret += "<SoundSource>"+ isoundsource.toString() +"</SoundSource>";
    	}
    	
    	return ret;
    }	
	
    /**
     * Returns the argument unchanged unless it is a SoundGroup that can be loaded from a file.
     * Loading parses that file in full, so nested references in turn load their own files.
     */
    public ISoundSource UploadExistingSoundSource(ISoundSource soundsource) {
    	ISoundSource ret =  soundsource;
    	if (soundsource instanceof SoundGroup) {
    		SoundGroup sg = (SoundGroup) soundsource;
    	
    		if (!sg.location.equals("")) {
    			try {
	    			// If loading fails, the message is printed and the unloaded group is returned.
	    			ret = doSoundGroup(new File(sg.location));
	    		} catch (Exception e) {
	    			System.out.println("Catched Exception on Refactor.doSoundGroup: " + e.getMessage());
	    		}
    		} else {
    			String location = locations.get(sg.name);
    			// A group with no location is loaded from its registered path only if it has no
    			// elements of its own.
    			if (location != null && !location.equals("") && sg.list.size() == 0) {
    				try {
    					ret = doSoundGroup(new File(location));
    				} catch (Exception e) {
    					System.out.println("Catched Exception on Refactor.doSoundGroup: " + e.getMessage());
    				}	    				
    			}    			
    		}
    	}
    	
    	return ret;
    }	 
    
    
    /**
     * Each row is split on ';'. A row whose first field is "#" is skipped. Field 1 is the group
     * name, 2 is the source, 3 is the factor, 4 is the intensity, and 5 and 6 are the Init and End
     * text. Rows with the same group name add SoundElements to one growing XML string. The method
     * returns the file name of the group from the last row it processed.
     */
    public static String RenderFromCSV(File file) throws Exception {
		String ret = "";
		InputStream	inputstream = new FileInputStream(file);
		BufferedReader br = new BufferedReader(new InputStreamReader(inputstream));
		String linea;
		Map<String, String> map = new HashMap<String, String>();
		while ((linea = br.readLine()) != null) {
			String[] values = linea.split(";");
			if (!values[0].equals("#")) {
				// <SoundGroup><Name>NetCDFSource</Name><Location>NetCDFSource.xml</Location>
				String sM = map.get(values[1]);
				// The opening tag is added only the first time a name is seen; for a group "song"
				// it starts "<SoundGroup><Name>song</Name><Location>song.xml</Location>".
				if (sM == null) sM = "<SoundGroup><Name>" + values[1] + "</Name><Location>" + values[1] + ".xml</Location>";
				ret = values[1] + ".xml";
				sM += "<SoundElement><SoundSource>";
				// ext >= 0 keeps substring from failing on names shorter than three characters.
				// For "drum.WAV", ext is 5, the substring is "WAV", and after lowercasing the row
				// becomes a WavSample.
				int ext = values[2].length() - 3;
				String sFactor = values[3];
				// A decimal comma becomes a point, so "1,0" turns into "1.0".
				sFactor = sFactor.replaceAll("[,]", ".");
				if (ext >= 0 && values[2].substring(ext).toLowerCase().equals("wav")) {
					sM += "<SampledSound>";
					sM += "<Factor>" + sFactor + "</Factor>";
					sM += "<Intensity>1.0</Intensity>";
					sM += "<SoundSource><WavSample><Location>" + values[2] + "</Location>";
					sM += "<Init>0.0</Init>";
					sM += "<End>1440000</End>";					
					sM += "</WavSample></SoundSource></SampledSound>";
				} else if (Double.parseDouble(sFactor) == 1) {
					sM += "<SoundGroup><Name>" + values[2] + "</Name><Location>" + values[2] + ".xml</Location></SoundGroup>";
				} else {
					sM += "<SampledSound>";
					sM += "<Factor>" + sFactor + "</Factor>";
					sM += "<Intensity>1.0</Intensity>";
					sM += "<SoundSource><SoundGroup><Name>" + values[2] + "</Name><Location>"+ values[2]+ ".xml</Location>";
					sM += "</SoundGroup></SoundSource></SampledSound>";
				}
				sM += "</SoundSource>";

				String sIntensity = values[4];
				// An empty intensity field means a constant 1.0.
				if (sIntensity.equals("")) sIntensity = "1.0";
				sIntensity = sIntensity.replaceAll("[,]", ".");
				//0.0/0.123/1.0/c/3,55
				//0.246/0.369/c/0.24/3,4,5,6

				String[] lGs = sIntensity.split("-");
				// Segments are split on '-'. Two or more segments make a LineGroup whose Lines are
				// msInit/msEnd/valueInit/valueEnd/channel joined by '/'. For example,
				// "0/500/0.2/1/3-500/900/1/0/3" yields two Lines on channel 3. A single segment
				// becomes the constant Value.
				if (lGs.length > 1) {
					sM += "<Intensity><LineGroup>";
					for (int i = 0; i < lGs.length; i++) {
						String[] sFrag = lGs[i].split("/");
						// o/i/vi/ve/c
						// o/i = 0/0.246
						// i/f = 0.246/0.369
						// vi = c
						// ve = 0.24 
						// c = 3,4,5,6
						sM += "<Line>";
						sM += "<msInit>" + sFrag[0] + "</msInit>";
						sM += "<msEnd>" + sFrag[1] + "</msEnd>";
						sM += "<valueInit>" + sFrag[2] + "</valueInit>";
						sM += "<valueEnd>" + sFrag[3] + "</valueEnd>";
						sM += "<channel>" + sFrag[4] + "</channel>";						
						sM += "</Line>";
					}
					sM += "</LineGroup></Intensity>";					
				} else {
					sM += "<Intensity><HorizontalLine><Value>" + sIntensity + "</Value></HorizontalLine></Intensity>";
				}
				sM += "<Init>"+ values[5] +"</Init>";
				sM += "<End>"+ values[6] +"</End>";
				sM += "</SoundElement>";
				// The extended string replaces the stored one, so the next row for this group
				// appends after this element.
				map.put(values[1], sM);
			}
		}
		br.close();
		
        // The closing tag is added only here, once per group. Each group goes to name + ".xml"
        // relative to the working directory, encoded with the platform default charset.
        for(String k: map.keySet()){
        	String s = map.get(k) + "</SoundGroup>";
			OutputStream os = new FileOutputStream(new File(k + ".xml"));
			os.write(s.getBytes());
			os.close();        }	
        
        return ret;
    }
    
    
    public static void RenderWavFromCSV(String file) throws Exception {
    	String xmlFile = Refactor.RenderFromCSV(new File(file));
    	Refactor r = new Refactor();
    	SoundGroup soundgroup = r.doSoundGroup(new File(xmlFile));
    	// The last four characters of the CSV path are replaced, so "egoism.csv" becomes
    	// "egoism.wav".
    	String fWav = file.substring(0, file.length()-4) + ".wav"; 
    	WavFactory.doWavFile(soundgroup, fWav);
    }
    
    
	// java org.calveza.utils.Refactor -cvs test.csv
    public static void main(String[] args) throws Exception {
    	// Only the "-cvs" flag is acted on, with args[1] as the CSV path.
    	if (args[0].equals("-cvs")) Refactor.RenderWavFromCSV(args[1]);
    }	
	
}
