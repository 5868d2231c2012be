/*
 * Loads inventory rows from the first sheet of an Excel workbook through jxl into a read-only
 * table whose width depends on a system setting. The constructor asks Sistema whether price lists
 * are on and builds 18 column names if so, 17 otherwise. cargarDatos later checks that length to
 * decide whether sheet column 16 is read. Each sheet row after the header becomes a
 * DetalleOperacion holding a new Articulos whose related objects are built from the cell text
 * alone, and getValueAt reads values back from both objects. Most empty number cells become 0,
 * packs become null, and a bad number ends the load.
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

import nescer.system.enu.TipoOpcion;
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

public class ImpArticulosTM extends DynamicTableModel {

    public ImpArticulosTM() {
        setVarList(DetalleOperacion.class, null, false);
        // The column count is fixed here, when the model is built; a later change to the price
        // list setting does not affect this model.
        if (Sistema.getInstance().getPrecioLista() == TipoOpcion.SI) {
            columnNames = new String[18];
            // Index 17 exists only in the 18-slot array, so it is filled inside this branch.
            columnNames[17] = "descuento";
        }
        else
            columnNames = new String[17];
        columnNames[0] = "No.";
        columnNames[1] = "codigo";
        columnNames[2] = "codbar";
        columnNames[3] = "descripcion";
        columnNames[4] = "familia";
        columnNames[5] = "marca";
        columnNames[6] = "categoria";
        columnNames[7] = "clasificacion";
        columnNames[8] = "detalle";
        columnNames[9] = "serie";
        columnNames[10] = "costo";
        columnNames[11] = "precio1";
        columnNames[12] = "precio2";
        columnNames[13] = "precio3";
        columnNames[14] = "umedida";
        columnNames[15] = "paquetes";
        columnNames[16] = "existencia";
        
       
        // The titles share the array with the names, so changing one entry changes both.
        columnTitles = columnNames;
        setReadOnly(true);
    }

    @Override
    public Class getColumnClass(int column) {
        // Every column reports Object.class, whether it holds text, a Double or the serie boolean.
        return Object.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int column) {
        DetalleOperacion detalle = (DetalleOperacion) dataList.get(rowIndex).getObject();
        // A row whose product is not an Articulos throws ClassCastException here.
        Articulos articulo = (Articulos) detalle.getProducto();

        switch (column) {
            case 0:
                return rowIndex + 1;
            case 1:
                return articulo.getCodigo();
            case 2:
                return articulo.getCodBar();
            case 3:
                return articulo.getDescripcion();
            case 4:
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
                // This shows the boolean serie flag, which is set true only when sheet column 8
                // said si.
                return articulo.isSerie();
            case 10:
                // Cost comes from the article; cargarDatos writes the same value to both the
                // article and the detail.
                return articulo.getCosto();
            case 11:
                return detalle.getPrecio();
            case 12:
                // precio2 shows the discount read from sheet column 11.
                return detalle.getDescuento();
            case 13:
                // precio3 shows valorTemp, read from sheet column 12.
                return detalle.getValorTemp();
            case 14:
                return detalle.getProducto().getUnidad();
            case 15:
                // This may be null, because an empty packs cell is stored as null rather than 0.
                return articulo.getPacks();
            case 16:
                // existencia shows entrada, read from sheet column 15.
                return detalle.getEntrada();
            case 17:
                // This column appears under the descuento title and holds costoTemp, which
                // cargarDatos fills only when the model has 18 columns.
                return articulo.getCostoTemp();
            default:
                return null;
        }
    }

    /**
     * Sheet columns are 0 code, 1 barcode, 2 description, 3 family, 4 brand, 5 category, 6
     * classification, 7 detail, 8 series flag, 9 cost, 10 price, 11 discount, 12 valorTemp, 13
     * unit, 14 packs, 15 stock, 16 costoTemp. Column 16 is read only when there are 18 columns. IO
     * and format errors, such as a non-numeric number cell, are logged and stop the load, and rows
     * loaded so far are kept.
     */
    public void cargarDatos(File file) {
        Workbook libro;
        Sheet hoja;
        int filas;
        String[]acellvalue;
        String cellvalue;
        Double valor;
        try {
            // Clearing first means a file that fails to open leaves the table empty.
            clearData();
            WorkbookSettings ws = new WorkbookSettings();
            ws.setEncoding("Cp1252");
            libro = Workbook.getWorkbook(file, ws);
            hoja = libro.getSheet(0);
            filas = hoja.getRows();
            // Row 0 is the header, so loading starts at row 1 and a header-only sheet gives no
            // rows.
            for (int i = 1; i < filas; i++) {
                DetalleOperacion detalle = new DetalleOperacion();
                Articulos articulo = new Articulos();
                // The family, brand, category and classification objects are new for each row and
                // hold only the cell text.
                Familias familia = new Familias();
                familia.setDescripcion(hoja.getCell(3, i).getContents().trim());
                articulo.setFamilia(familia);
                articulo.setCodigo(hoja.getCell(0, i).getContents().trim());
                articulo.setDescripcion(hoja.getCell(2, i).getContents().trim());
                articulo.setDetalle(hoja.getCell(7, i).getContents().trim());
                detalle.setProducto(articulo);
                articulo.setCodBar(hoja.getCell(1, i).getContents().trim());
                Marcas marca = new Marcas();
                marca.setDescripcion(hoja.getCell(4, i).getContents().trim());
                articulo.setMarca(marca);
                Categorias categoria = new Categorias();
                categoria.setDescripcion(hoja.getCell(5, i).getContents().trim());
                articulo.setCategoria(categoria);
                Clasificaciones clase = new Clasificaciones();
                clase.setDescripcion(hoja.getCell(6, i).getContents().trim());
                articulo.setClasificacion(clase);
                           
                Unidades unidad = new Unidades();
                unidad.setUnidades(1d);
                unidad.setDescripcion("");
                // unit cell format: "descripcion,unidades"
                acellvalue = hoja.getCell(13, i).getContents().trim().split(",");
                if (acellvalue.length > 0) {
                    cellvalue = acellvalue[0];
                    unidad.setDescripcion(cellvalue.trim());
                }
                if (acellvalue.length > 1) {
                    cellvalue = acellvalue[1].trim();
                    if (!cellvalue.isEmpty()) {
                        unidad.setUnidades(Double.parseDouble(cellvalue));
                        unidad.setSimbolo(unidad.getDescripcion().substring(0, Math.min(3, unidad.getDescripcion().length())));
                    }
                }
                unidad.setDecimales(0);
                articulo.setUnidad(unidad);
               
                // Packs start as null instead of 0, so an empty cell stores no value.
                valor = null;
                cellvalue = hoja.getCell(14, i).getContents().trim();
                if (!cellvalue.isEmpty())
                    valor = Double.parseDouble(cellvalue);
                articulo.setPacks(valor); 
                
                // The flag is set only for si in any letter case; any other text, or an empty
                // cell, leaves the new article's default.
                cellvalue = hoja.getCell(8, i).getContents().trim();
                if (!cellvalue.isEmpty())
                    if (cellvalue.toLowerCase().equals("si"))
                        articulo.setSerie(true);

                valor = 0d;
                // Stock goes to the detail's entrada, not to the article.
                cellvalue = hoja.getCell(15, i).getContents().trim();
                if (!cellvalue.isEmpty())
                    valor = Double.parseDouble(cellvalue);
                detalle.setEntrada(valor);
                
                valor = 0d;
                // Cost is stored on both the detail and the article, and the table shows the
                // article's value.
                cellvalue = hoja.getCell(9, i).getContents().trim();
                if (!cellvalue.isEmpty())
                    valor = Double.parseDouble(cellvalue);
                detalle.setCosto(valor);
                articulo.setCosto(valor);

                valor = 0d;
                cellvalue = hoja.getCell(10, i).getContents().trim();
                if (!cellvalue.isEmpty())
                    valor = Double.parseDouble(cellvalue);
                // Price and discount are passed along with the price decimals from Sistema.
                detalle.setPrecio(valor, Sistema.getInstance().getDecimalesPre());
                
                valor = 0d;
                cellvalue = hoja.getCell(11, i).getContents().trim();
                if (!cellvalue.isEmpty())
                    valor = Double.parseDouble(cellvalue);
                detalle.setDescuento(valor, Sistema.getInstance().getDecimalesPre());
                
                valor = 0d;
                // valorTemp follows the same rule as the other numbers: 0 when empty, and a
                // NumberFormatException for text such as "abc".
                cellvalue = hoja.getCell(12, i).getContents().trim();
                if (!cellvalue.isEmpty())
                    valor = Double.parseDouble(cellvalue);
                detalle.setValorTemp(valor);              
                
                // the extra "descuento" column exists only with price lists enabled
                if (columnNames.length == 18) {
                    // With 18 columns, sheet column 16 fills costoTemp, which is 0 when the cell
                    // is empty; with 17 columns, that sheet column is never read.
                    valor = 0d;
                    cellvalue = hoja.getCell(16, i).getContents().trim();
                    if (!cellvalue.isEmpty())
                        valor = Double.parseDouble(cellvalue);
                    articulo.setCostoTemp(valor);
                }

                // Rows are added in sheet order, so the counter in column 0 follows the sheet's
                // row order.
                addRow(detalle, DataState.NONE);
            }
            libro.close();
        } catch (IOException | BiffException | NumberFormatException ex) {
            // Errors are only logged, and the table keeps whatever rows were added before the
            // failing one.
            Logger.getLogger(ImpArticulosTM.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
