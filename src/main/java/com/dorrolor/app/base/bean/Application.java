package com.dorrolor.app.base.bean;

import java.io.Serializable;

/**
 * A web application entry in a list; no field of it is read.
 */
public class Application implements Serializable {
}
