/*
 * Stand-in for the outside XSAMS library (data binding), written from the callers of this project.
 */
package org.renrovan.xsams.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The class of a process.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessClassType")
public class ProcessClassType {
}
