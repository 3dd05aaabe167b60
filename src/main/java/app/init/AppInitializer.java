/*
 * Builds the shared Session once, at class load: a ConfigBlock made with 12 fills a new Session,
 * which then becomes config.
 */
package app.init;

import app.config6.ConfigBlock;

import session.Session;

public abstract class AppInitializer {

  public static final Session config;

  static { ConfigBlock b = new ConfigBlock(12);
         Session s = new Session();
         b.invoke(s);
         config = s; }
}
