/*
 * Stand-in for the outside XSAMS library (data binding), written from the callers of this project.
 */
package org.renrovan.xsams.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A wavelength.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WlType")
public class WlType extends DataType {
}
