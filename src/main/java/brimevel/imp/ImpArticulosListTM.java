/*
 * Loads product price rows from the first sheet of an Excel workbook through jxl and shows them as
 * a read-only table of 14 columns. cargarDatos empties the model, then turns each sheet row after
 * the header into a DetalleOperacion holding a new Articulos, and adds it with addRow. The family,
 * brand, category, classification and unit objects on that article are built from the cell text
 * alone. getValueAt reads those objects back, so table column k mostly shows sheet column k-1, and
 * column 0 is a row counter. Empty number cells become 0, and a bad number ends the load.
 */
package brimevel.imp;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.read.biff.BiffException;

import nescer.table.enu.DataState;
import nescer.table.mod.DynamicTableModel;

import brimevel.Sistema;
import brimevel.alm.ent.DetalleOperacion;
import brimevel.prd.ent.Articulos;
import brimevel.prd.ent.Categorias;
import brimevel.prd.ent.Clasificaciones;
import brimevel.prd.ent.Familias;
import brimevel.prd.ent.Marcas;
import brimevel.prd.ent.Unidades;

public class ImpArticulosListTM extends DynamicTableModel {

    public ImpArticulosListTM() {
        // Rows are DetalleOperacion objects; getValueAt takes each one from dataList and casts it
        // back to that class.
        setVarList(DetalleOperacion.class, null, false);
        columnNames = new String[14];
        columnNames[0] = "No.";
        columnNames[1] = "codigo";
        columnNames[2] = "codbar";
        columnNames[3] = "descripcion";
        columnNames[4] = "familia";
        columnNames[5] = "marca";
        columnNames[6] = "categoria";
        columnNames[7] = "clasificacion";
        columnNames[8] = "detalle";
        columnNames[9] = "costo";
        columnNames[10] = "precio";
        
        columnNames[11] = "nomprecio";
        columnNames[12] = "cant.min";
        columnNames[13] = "umedida";
        
        // The titles share the same array as the names, so changing one entry changes both.
        columnTitles = columnNames;
        setReadOnly(true);
    }

    @Override
    public Class getColumnClass(int column) {
        // Every column reports Object.class whatever its value, such as the Double in costo or the
        // Unidades object in umedida.
        return Object.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int column) {
        // The product is cast to Articulos, so a row whose product is another type throws
        // ClassCastException here.
        DetalleOperacion detalle = (DetalleOperacion) dataList.get(rowIndex).getObject();
        Articulos articulo = (Articulos) detalle.getProducto();

        switch (column) {
            case 0:
                // The counter comes from the row position, not from stored data, so it renumbers
                // when rows move.
                return rowIndex + 1;
            case 1:
                return articulo.getCodigo();
            case 2:
                return articulo.getCodBar();
            case 3:
                return articulo.getDescripcion();
            case 4:
                // Rows from cargarDatos always carry these four objects, though their descriptions
                // may be empty; null comes back only where the reference itself is null.
                return articulo.getFamilia() != null ? articulo.getFamilia().getDescripcion() : 
                        null;
            case 5:
                return articulo.getMarca() != null ? articulo.getMarca().getDescripcion() : 
                        null;
            case 6:
                return articulo.getCategoria() != null ? articulo.getCategoria().getDescripcion() : 
                        null;
            case 7:
                return articulo.getClasificacion() != null ? articulo.getClasificacion().getDescripcion(): 
                        null;
            case 8:
                return articulo.getDetalle();
            case 9:
                return detalle.getCosto();
            case 10:
                return detalle.getPrecio();
            // nomprecio shows observaciones, where cargarDatos stores the price name from sheet
            // column 10.
            case 11:
                return detalle.getObservaciones();
            // cant.min shows the discount value that cargarDatos reads from sheet column 11.
            case 12:
                return detalle.getDescuento();
            case 13:
                // This returns the Unidades object itself, not a text field, so the cell shows
                // whatever that object displays as.
                return articulo.getUnidad() != null ? articulo.getUnidad():
                        null;
            default:
                return null;
        }
    }

    /**
     * Replaces the current rows with the sheet's rows. Sheet columns are 0 code, 1 barcode, 2
     * description, 3 family, 4 brand, 5 category, 6 classification, 7 detail, 8 cost, 9 price, 10
     * price name, 11 discount, 12 unit. IO and format errors, such as a non-numeric cost, price or
     * discount, are logged and stop the load, and rows loaded so far are kept.
     */
    public void cargarDatos(File file) {
        Workbook libro;
        Sheet hoja;
        int filas;
        String[]acellvalue;
        String nomprecio;
        String cellvalue;
        Double valor;
        try {
            // The old rows are dropped before the file is opened, so a file that fails to open
            // leaves the table empty.
            clearData();
            WorkbookSettings ws = new WorkbookSettings();
            // Cell text is decoded with the Windows-1252 code page.
            ws.setEncoding("Cp1252");
            libro = Workbook.getWorkbook(file, ws);
            // Only the first sheet is read.
            hoja = libro.getSheet(0);
            filas = hoja.getRows();
            // Row 0 is the header and is skipped, so a sheet with only a header yields an empty
            // table.
            for (int i = 1; i < filas; i++) {
                DetalleOperacion detalle = new DetalleOperacion();
                Articulos articulo = new Articulos();
                articulo.setCodigo(hoja.getCell(0, i).getContents().trim());
                articulo.setCodBar(hoja.getCell(1, i).getContents().trim());
                articulo.setDescripcion(hoja.getCell(2, i).getContents().trim());
                // Each row gets its own new Familias, Marcas, Categorias and Clasificaciones
                // holding just the description text; none of them is looked up or shared between
                // rows.
                Familias familia = new Familias();
                familia.setDescripcion(hoja.getCell(3, i).getContents().trim());
                articulo.setFamilia(familia);
                Marcas marca = new Marcas();
                marca.setDescripcion(hoja.getCell(4, i).getContents().trim());
                articulo.setMarca(marca);
                Categorias categoria = new Categorias();
                categoria.setDescripcion(hoja.getCell(5, i).getContents().trim());
                articulo.setCategoria(categoria);
                Clasificaciones clase = new Clasificaciones();
                clase.setDescripcion(hoja.getCell(6, i).getContents().trim());
                articulo.setClasificacion(clase);
                articulo.setDetalle(hoja.getCell(7, i).getContents().trim());
                Unidades unidad = new Unidades();
                // The defaults of 1 unit and an empty description hold when the unit cell is empty
                // or gives no count.
                unidad.setUnidades(1d);
                unidad.setDescripcion("");
                // unit cell format: "descripcion,unidades"
                acellvalue = hoja.getCell(12, i).getContents().trim().split(",");
                // split always returns at least one element, so an empty cell gives [""] and an
                // empty description. For "Caja, 12" the parts are "Caja" and " 12", giving
                // description Caja and 12.0 units; text after a second comma is ignored.
                if (acellvalue.length > 0) {
                    cellvalue = acellvalue[0];
                    unidad.setDescripcion(cellvalue.trim());
                }
                if (acellvalue.length > 1) {
                    cellvalue = acellvalue[1].trim();
                    if (!cellvalue.isEmpty()) {
                        unidad.setUnidades(Double.parseDouble(cellvalue));
                        // The symbol is set only when a count is given, and it is the first three
                        // characters of the description or fewer: "Caja,12" gives Caj and "Kg,1"
                        // gives Kg.
                        unidad.setSimbolo(unidad.getDescripcion().substring(0, Math.min(3, unidad.getDescripcion().length())));
                    }
                }
                unidad.setDecimales(0);
                articulo.setUnidad(unidad);
                             
                // The price name has no field of its own and is kept in observaciones.
                nomprecio = hoja.getCell(10, i).getContents().trim();
                detalle.setObservaciones(nomprecio);
                
                detalle.setProducto(articulo);

                // An empty cell gives 0. Text that Double.parseDouble rejects, such as "12,50"
                // with a decimal comma, throws NumberFormatException and ends the load.
                valor = 0d;
                cellvalue = hoja.getCell(8, i).getContents().trim();
                if (!cellvalue.isEmpty())
                    valor = Double.parseDouble(cellvalue);
                detalle.setCosto(valor);

                valor = 0d;
                cellvalue = hoja.getCell(9, i).getContents().trim();
                if (!cellvalue.isEmpty())
                    valor = Double.parseDouble(cellvalue);
                // Price and discount are passed along with the price decimals configured in
                // Sistema.
                detalle.setPrecio(valor, Sistema.getInstance().getDecimalesPre());
                
                valor = 0d;
                cellvalue = hoja.getCell(11, i).getContents().trim();
                if (!cellvalue.isEmpty())
                    valor = Double.parseDouble(cellvalue);
                detalle.setDescuento(valor, Sistema.getInstance().getDecimalesPre());

                addRow(detalle, DataState.NONE);
            }
            libro.close();
        } catch (IOException | BiffException | NumberFormatException ex) {
            // The error is only logged, so the caller gets no signal and sees just the rows added
            // before the failure.
            Logger.getLogger(ImpArticulosListTM.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
