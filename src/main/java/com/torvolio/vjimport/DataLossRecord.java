package com.torvolio.vjimport;

// A record of one kind of data lost during conversion.

public abstract class DataLossRecord
{
  // Returns the HTML fragment describing the loss.
  public abstract String buildCode();
}
