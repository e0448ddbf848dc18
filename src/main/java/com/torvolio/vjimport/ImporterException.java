package com.torvolio.vjimport;

/*
 * This is an exception that an Importer might throw when its importing.
 */

public class ImporterException extends Exception {

}
