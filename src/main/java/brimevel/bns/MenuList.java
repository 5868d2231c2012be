/*
 * Builds, once per instance, an ordered list of MenuData entries, each made of a group name, a
 * control id and a label. The entries cover session, products, warehouses, suppliers, clients,
 * cash, banks and system groups. A few entries depend on the Sistema singleton's settings when the
 * object is constructed: they are included only if a description is configured, or take a
 * different label. The list is exposed as is through getDataList.
 */
package brimevel.bns;

import java.util.ArrayList;
import java.util.List;

import nescer.system.bns.MenuData;

import brimevel.Sistema;

public class MenuList{
    /**
     * Package-private and returned directly by getDataList, so any change made through either path
     * alters this instance's menu.
     */
    List<MenuData> dataList = new ArrayList<MenuData>();

    /**
     * Reads Sistema state only here; later changes in Sistema are not reflected in an existing
     * MenuList.
     */
    public MenuList(){
        setDataMenu();
    }
    /**
     * Appends entries in a fixed order grouped by the first argument. The order within each group
     * is the order in which they are listed. Because it only appends, calling it a second time
     * would duplicate every entry; it runs only from the constructor.
     */
    private void setDataMenu() {
        dataList.add(new MenuData("SesionSB","btnImpresora","Impresora"));
        dataList.add(new MenuData("SesionSB","btnUsuario","Usuario"));
        dataList.add(new MenuData("SesionSB","btnAcerca","Acerca de.."));
        dataList.add(new MenuData("SesionSB","btnSalir","Cerrar Sesión"));
        // The families, categories and classes entries appear only when Sistema has a description
        // for them, and that description becomes the label. When it is null, the whole entry is
        // left out rather than added with a null label.
        if(Sistema.getInstance().getFamiliaDescrip() != null)
            dataList.add(new MenuData("Productos","btnFamilias",Sistema.getInstance().getFamiliaDescrip()));
        dataList.add(new MenuData("Productos","btnMarcas","Marcas"));
        if(Sistema.getInstance().getCategoriaDescrip() != null)
            dataList.add(new MenuData("Productos","btnCategorias",Sistema.getInstance().getCategoriaDescrip()));
        if(Sistema.getInstance().getClaseDescrip() != null)
            dataList.add(new MenuData("Productos","btnClases",Sistema.getInstance().getClaseDescrip()));
        dataList.add(new MenuData("Productos","btnUnidades","Unidades"));
        dataList.add(new MenuData("Productos","btnPrecios","Precios"));
        dataList.add(new MenuData("Productos","btnAsgPrecios","Asignacion Precios"));
        dataList.add(new MenuData("Productos","btnCostos","Costos"));
        // Entries with id "sep" carry a null label, and the same id repeats across and within
        // groups. Code looking entries up by id alone would therefore find several matches.
        dataList.add(new MenuData("Productos","sep",null));
        dataList.add(new MenuData("Productos","btnArticulos","Articulos"));
        dataList.add(new MenuData("Productos","btnDerivados","Derivados"));
        dataList.add(new MenuData("Productos","btnServicios","Servicios"));
        dataList.add(new MenuData("Productos","btnInsumos","Insumos"));
        dataList.add(new MenuData("Productos","btnSubProductos","SubProductos"));
        dataList.add(new MenuData("Productos","btnCombos","Combos"));
        dataList.add(new MenuData("Productos","sep",null));
        dataList.add(new MenuData("Productos","btnAsgCostos","Asignacion Costos"));
        dataList.add(new MenuData("Almacenes","btnAlmacenes","Almacenes"));
        dataList.add(new MenuData("Almacenes","btnUnidadesE","U.Entrega"));
        dataList.add(new MenuData("Almacenes","sep",null));
        dataList.add(new MenuData("Almacenes","btnEntrada","Entrada"));
        dataList.add(new MenuData("Almacenes","btnSalida","Salida"));
        dataList.add(new MenuData("Almacenes","btnTraspasos","Traspasos"));
        dataList.add(new MenuData("Almacenes","btnConciliacion","Conciliación"));
        dataList.add(new MenuData("Almacenes","btnProduccion","Producción"));
        dataList.add(new MenuData("Almacenes","btnDespacho","Despacho"));
        // btnInventario is added exactly once either way; only its label follows the isFechaVen
        // setting.
        if(Sistema.getInstance().isFechaVen())
            dataList.add(new MenuData("Almacenes","btnInventario","Fechas Vencimiento"));
        else
            dataList.add(new MenuData("Almacenes","btnInventario","Ubicación Productos"));
        dataList.add(new MenuData("Proveedores","btnProveedores","Proveedores"));
        dataList.add(new MenuData("Proveedores","sep",null));
        dataList.add(new MenuData("Proveedores","btnCompras","Compras"));        
        // Supplier payables use btnCuentasCr1 while client receivables use btnCuentasCr2. The
        // notes are the other way round: the supplier group has btnNotasC2 and btnNotasD2, and the
        // client group has btnNotasC1 and btnNotasD1. The numeric suffixes do not follow group
        // order.
        dataList.add(new MenuData("Proveedores","btnCuentasCr1","Cuentas por Pagar"));
        dataList.add(new MenuData("Proveedores","btnNotasC2","Notas de Crédito"));
        dataList.add(new MenuData("Proveedores","btnNotasD2","Notas de Débito"));
        dataList.add(new MenuData("Clientes","btnTiposC","Tipos Clientes"));
        dataList.add(new MenuData("Clientes","btnClientes","Clientes"));
        // The label "Asignaciones" is shared by btnAsgClientes, btnAsgCajas and btnAsgRes, so only
        // the id tells these entries apart.
        dataList.add(new MenuData("Clientes","btnAsgClientes","Asignaciones"));
        dataList.add(new MenuData("Clientes","sep",null));
        dataList.add(new MenuData("Clientes","btnVentas","Ventas"));
        dataList.add(new MenuData("Clientes","btnCuentasCr2","Cuentas por Cobrar"));
        dataList.add(new MenuData("Clientes","btnNotasC1","Notas de Crédito"));
        dataList.add(new MenuData("Clientes","btnNotasD1","Notas de Débito"));        
        dataList.add(new MenuData("Clientes","btnOrdenS","Ordenes Servicio"));
        dataList.add(new MenuData("Clientes","btnPedidos","Pedidos"));
        dataList.add(new MenuData("Cajas","btnCajas","Cajas"));
        dataList.add(new MenuData("Cajas","btnAsgCajas","Asignaciones"));
        dataList.add(new MenuData("Cajas","btnAsgDocs","Asignacion Docs"));
        dataList.add(new MenuData("Cajas","sep",null));
        dataList.add(new MenuData("Cajas","btnCaja","Caja de Ventas"));
        // Ingresos and Egresos appear in both Cajas and Bancos, told apart by the suffixes 1 and
        // 2. The same applies to btnConciliacion and btnConciliacionBc.
        dataList.add(new MenuData("Cajas","btnIngresos1","Ingresos"));
        dataList.add(new MenuData("Cajas","btnEgresos1","Egresos"));
        dataList.add(new MenuData("Cajas","btnCorte","Corte de Caja"));
        dataList.add(new MenuData("Bancos","btnBancos","Entidades"));
        dataList.add(new MenuData("Bancos","btnCuentasBc","Cuentas"));
        dataList.add(new MenuData("Bancos","sep",null));
        dataList.add(new MenuData("Bancos","btnIngresos2","Ingresos"));
        dataList.add(new MenuData("Bancos","btnEgresos2","Egresos"));
        dataList.add(new MenuData("Bancos","btnConciliacionBc","Conciliación"));
        dataList.add(new MenuData("Sistema","btnPropiedades","Propiedades"));
        dataList.add(new MenuData("Sistema","btnGrupos","Grupos"));
        dataList.add(new MenuData("Sistema","btnPermisos1","Asignación Reportes"));
        dataList.add(new MenuData("Sistema","btnUsuarios","Usuarios"));
        // The Sistema group mixes four entries with the mnu prefix among its btn entries. Their
        // position in this list is the only record of which btn entries follow each of them.
        dataList.add(new MenuData("Sistema","mnuDataBase","Base de Datos"));
        dataList.add(new MenuData("Sistema","btnDBUpdate","Actualizar Existencias"));
        dataList.add(new MenuData("Sistema","btnBackup","Copia de Seguridad"));
        dataList.add(new MenuData("Sistema","btnRestore","Restaurar Copia"));
        dataList.add(new MenuData("Sistema","btnImportar","Importar Datos"));
        dataList.add(new MenuData("Sistema","btnExportar","Exportar Datos"));
        dataList.add(new MenuData("Sistema","btnSincro","Sincronización"));        
        dataList.add(new MenuData("Sistema","mnuDefinicion","Definición"));
        dataList.add(new MenuData("Sistema","btnEmpresas","Empresas"));
        dataList.add(new MenuData("Sistema","btnDocumentos","Documentos"));
        dataList.add(new MenuData("Sistema","btnTerminales","Terminales"));
        dataList.add(new MenuData("Sistema","btnDatosVarios","Datos Varios"));
        dataList.add(new MenuData("Sistema","btnGastos","Gastos"));
        dataList.add(new MenuData("Sistema","btnVendedores","Vendedores"));
        dataList.add(new MenuData("Sistema","btnComisiones","Comisiones"));
        dataList.add(new MenuData("Sistema","btnLocalidades","Localidades"));             
        dataList.add(new MenuData("Sistema","btnAsgUsuDocs","Asignación Docs"));
        dataList.add(new MenuData("Sistema","btnMonedas","Monedas"));
        dataList.add(new MenuData("Sistema","btnImpuestos","Impuestos"));
        dataList.add(new MenuData("Sistema","btnIndicadores","Indicadores"));
        dataList.add(new MenuData("Sistema","mnuSat","SAT"));
        dataList.add(new MenuData("Sistema","btnResoluciones","Resoluciones"));
        dataList.add(new MenuData("Sistema","btnAsgRes","Asignaciones"));
        dataList.add(new MenuData("Sistema","mnuInfo","Informes"));
        dataList.add(new MenuData("Sistema","btnReportes","Reportes"));
        dataList.add(new MenuData("Sistema","btnInformes","Informes"));
        dataList.add(new MenuData("Sistema","btnSeries","Series"));
    }
    public List<MenuData> getDataList() {
        // Returns the live list, not a copy.
        return dataList;
    }
}
