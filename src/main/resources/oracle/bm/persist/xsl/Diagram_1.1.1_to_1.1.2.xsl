<?xml version="1.0" encoding="UTF-8"?>
<!-- Migrates a file from Diagram version 1.1.1 to 1.1.2: rewrites the Diagram version processing
     instruction and copies everything else unchanged (one top-level node a line). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="UTF-8"/>

  <xsl:template match="/">
    <xsl:for-each select="node()">
      <xsl:text>&#10;</xsl:text>
      <xsl:apply-templates select="."/>
    </xsl:for-each>
    <xsl:text>&#10;</xsl:text>
  </xsl:template>

  <xsl:template match="@*|node()">
    <xsl:copy>
      <xsl:apply-templates select="@*|node()"/>
    </xsl:copy>
  </xsl:template>

  <xsl:template match="processing-instruction('Oracle-JDeveloper')[normalize-space(substring-before(., '='))='Diagram']">
    <xsl:processing-instruction name="Oracle-JDeveloper">Diagram="1.1.2"</xsl:processing-instruction>
  </xsl:template>
</xsl:stylesheet>
