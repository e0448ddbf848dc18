package com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt;

/** Elf for sunsoft.jws.visual.rt.shadow.java.awt.Panel.
  */
public class PanelShadowElf extends ContainerShadowElf {
  
}
